/*
 * Stand-in for the endpoints of the app's API that the app module's managers and services call:
 * the favourite plans (/api/user/favorite/v2/plans/get, /api/user/favorite/plan/delete; adding one
 * is BaseAndroidApi's /api/user/favorite/plan/add, whose store this reads); the shake chances
 * (/api/shake/increase/num); the certificate pictures (/api/user/credentials/save, a multipart
 * upload: the file is kept and served under /files/); and the points of rating the app in a market
 * (/api/user/point/add, for the logged-in user: into the balance and details of the mall, MallApi).
 * State in memory, per login id; every request is signed (SigningApi).
 */
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoreApi {
    /** The points of rating the app in a market. */
    public static final int RATING_POINTS = 20;
    /** Shake chances by login id. */
    private static final Map<String, Integer> shakeNums = new ConcurrentHashMap<>();
    /** The certificate pictures each user sent: "cardType:address of the kept file". */
    private static final Map<String, List<String>> certificates = new ConcurrentHashMap<>();

    static void install(ReplacementServer server) {
        server.route("/api/user/favorite/v2/plans/get", SigningApi.signed(CoreApi::favourites));
        server.route("/api/user/favorite/plan/delete", SigningApi.signed(CoreApi::deleteFavourite));
        server.route("/api/shake/increase/num", SigningApi.signed(call -> {
            int num = shakeNums.merge(loginId(call), Integer.parseInt(call.param("num")), Integer::sum);
            JSONObject answer = ok();
            answer.put("shakeNum", num);
            return ReplacementServer.Reply.json(answer);
        }));
        server.route("/api/user/credentials/save", CoreApi::saveCertificate);
        server.route("/api/user/point/add", SigningApi.signed(AccountApi.loggedIn((call, user) -> {
            MallApi.get().earn(user.loginId, RATING_POINTS, "应用市场评价");
            return ReplacementServer.Reply.json(ok());
        })));
    }

    public static int shakeNum(String loginId) {
        return shakeNums.getOrDefault(loginId, 0);
    }

    /** The certificate pictures the user sent, as "cardType:address". */
    public static List<String> certificates(String loginId) {
        return certificates.getOrDefault(loginId, new ArrayList<>());
    }

    private static ReplacementServer.Reply favourites(ReplacementServer.Call call) {
        JSONArray plans = new JSONArray();
        for (String planId : BaseAndroidApi.favourites(loginId(call))) {
            JSONObject plan = new JSONObject();
            plan.put("planId", Integer.parseInt(planId));
            plans.add(plan);
        }
        JSONObject answer = ok();
        answer.put("packPlanDtos", plans);
        return ReplacementServer.Reply.json(answer);
    }

    /** Answers the removed favourite; one the user doesn't have is refused. */
    private static ReplacementServer.Reply deleteFavourite(ReplacementServer.Call call) {
        String planId = call.param("planId");
        if (!BaseAndroidApi.favourites(loginId(call)).remove(planId))
            return refused("planId", "该方案未收藏");
        JSONObject collection = new JSONObject();
        collection.put("planId", Integer.parseInt(planId));
        JSONObject answer = ok();
        answer.put("collection", collection);
        return ReplacementServer.Reply.json(answer);
    }

    /** Keeps the "file" part of a signed multipart upload and answers its address. */
    private static ReplacementServer.Reply saveCertificate(ReplacementServer.Call call) throws Exception {
        Map<String, String> fields = call.form;
        byte[] file = call.files.get("file");
        if (!SigningApi.isSigned(fields))
            return refused("sig", "签名错误");
        String loginId = fields.get("loginId");
        if (loginId == null || loginId.isEmpty() || file == null || file.length == 0)
            return refused("file", "请选择上传的图片");
        String address = AppApi.putFile("certificates/" + loginId + "/" + System.nanoTime() + ".jpg", file);
        certificates.computeIfAbsent(loginId, k -> new CopyOnWriteArrayList<>()).add(fields.get("cardType") + ":" + address);
        JSONObject answer = ok();
        answer.put("filePath", address);
        return ReplacementServer.Reply.json(answer);
    }

    private static String loginId(ReplacementServer.Call call) {
        return String.valueOf(call.param("loginId"));
    }
}
