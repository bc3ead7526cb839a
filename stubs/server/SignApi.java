/*
 * Stand-in for the daily sign-in endpoints of the app's API that the sign management module
 * (business/signmanagement, SignManagerM) calls. Requests are signed by the app's http layer and
 * checked by SigningApi. Sign-ins are kept in memory per login id: a day is signed once, each
 * sign-in adds points to the user's balance and details in the mall (MallApi), a second one on the
 * same day is refused with a message.
 */
package server;

import static server.ReplacementServer.refused;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class SignApi {
    /** Points of every sign-in. */
    static final int BASE_POINT = 5;
    /** Extra points when the days signed in a row reach a multiple of STREAK_DAYS. */
    static final int EXTRA_POINT = 10;
    static final int STREAK_DAYS = 7;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static SignApi instance;

    /** One sign-in: when, and the points it earned. */
    private static class Sign {
        final LocalDateTime time;
        final int points;

        Sign(LocalDateTime time, int points) {
            this.time = time;
            this.points = points;
        }
    }

    /** Sign-ins by day, by login id. */
    private final Map<String, TreeMap<LocalDate, Sign>> signs = new ConcurrentHashMap<>();

    static void install(ReplacementServer server) {
        instance = new SignApi();
        server.route("/api/user/sign/get", SigningApi.signed(instance::records));
        server.route("/api/user/sign", SigningApi.signed(instance::sign));
    }

    /** The state behind the endpoints (e.g. for a test: a user who signed in on other days). */
    public static SignApi get() {
        ReplacementServer.get();
        return instance;
    }

    /** Signs the user in on that day, as the sign endpoint would have that day. */
    public synchronized void signedOn(String loginId, LocalDate day) {
        signAt(loginId, day.atTime(8, 0));
    }

    /** The user's sign-ins of the current month, each with its time. */
    private synchronized ReplacementServer.Reply records(ReplacementServer.Call call) {
        String loginId = call.param("loginId");
        if (loginId == null || loginId.isEmpty())
            return refused("loginId", "请先登录");
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        List<Object> records = new ArrayList<>();
        for (Sign sign : days(loginId).subMap(first, first.plusMonths(1)).values())
            records.add(Map.of("manager", Map.of("createTime", TIME.format(sign.time))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", 0);
        answer.put("records", records);
        return ReplacementServer.Reply.json(answer);
    }

    /** Signs the user in for today and answers the points it earned; a second time is refused. */
    private synchronized ReplacementServer.Reply sign(ReplacementServer.Call call) {
        String loginId = call.param("loginId");
        if (loginId == null || loginId.isEmpty())
            return refused("loginId", "请先登录");
        Map<String, Object> answer = signAt(loginId, LocalDateTime.now());
        return answer == null ? refused("sign", "今天已经签到过了") : ReplacementServer.Reply.json(answer);
    }

    /** null when the user has signed in on that day already. */
    private Map<String, Object> signAt(String loginId, LocalDateTime time) {
        TreeMap<LocalDate, Sign> days = days(loginId);
        LocalDate day = time.toLocalDate();
        if (days.containsKey(day))
            return null;
        int streak = 1;
        while (days.containsKey(day.minusDays(streak)))
            streak++;
        int extra = streak % STREAK_DAYS == 0 ? EXTRA_POINT : 0;
        days.put(day, new Sign(time, BASE_POINT + extra));
        MallApi.get().earn(loginId, BASE_POINT + extra, "每日签到");

        int total = 0;
        for (Sign sign : days.values())
            total += sign.points;
        int month = 0;
        for (Sign sign : days.subMap(day.withDayOfMonth(1), day.withDayOfMonth(1).plusMonths(1)).values())
            month += sign.points;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", 0);
        answer.put("basePoint", BASE_POINT);
        answer.put("extraPoint", extra);
        answer.put("monthPoint", month);
        answer.put("actPoints", total);
        answer.put("actGrowth", days.size());
        return answer;
    }

    private TreeMap<LocalDate, Sign> days(String loginId) {
        return signs.computeIfAbsent(loginId, k -> new TreeMap<>());
    }
}
