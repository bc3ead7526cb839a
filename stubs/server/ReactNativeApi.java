/*
 * Part of the stand-in for the app's HTTP API (see ReplacementServer): the endpoint of the React
 * Native area, the calendar reminders of policies (signed requests only), over reminder notes
 * kept in memory.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactNativeApi {
    /** The reminder notes of each policy (application id). */
    private static final Map<String, List<Map<String, String>>> notes = new ConcurrentHashMap<>();

    static void install(ReplacementServer server) {
        server.route("/api/policy/calendarReminders", SigningApi.signed(call -> {
            List<Map<String, Object>> reminders = new ArrayList<>();
            for (String appId : call.values("appIds")) {
                Map<String, Object> reminder = new LinkedHashMap<>();
                reminder.put("appId", appId);
                reminder.put("noteDTOS", notes.getOrDefault(appId, new ArrayList<>()));
                reminders.add(reminder);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret", 0);
            answer.put("reminderDTOS", reminders);
            return ReplacementServer.Reply.json(answer);
        }));
    }

    /** Gives a policy a reminder note: its title, content and day (yyyy-MM-dd). */
    public static void addNote(String appId, String title, String content, String fireTime) {
        Map<String, String> note = new LinkedHashMap<>();
        note.put("title", title);
        note.put("content", content);
        note.put("fireTime", fireTime);
        notes.computeIfAbsent(appId, id -> new CopyOnWriteArrayList<>()).add(note);
    }
}
