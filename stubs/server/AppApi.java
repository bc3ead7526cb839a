/*
 * Stand-in for the app's own API endpoints that the app module's network layer calls
 * (network/WHttp through model/network/Request): the server time. The server's clock is the
 * real clock moved by an in-memory skew; the offset it reports is its clock less the client's
 * "ts" (the request's arrival when the client sends none).
 */
package server;

import com.alibaba.fastjson.JSONObject;

public class AppApi {
    /** How far the server's clock runs ahead of the real clock, in ms. */
    private static volatile long clockSkew;

    static void install(ReplacementServer server) {
        server.route("/api/n/app/time/get", call -> {
            long now = System.currentTimeMillis();
            String ts = call.param("ts");
            long client = ts == null || ts.isEmpty() ? now : Long.parseLong(ts);
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("offsetTime", now + clockSkew - client);
            return ReplacementServer.Reply.json(answer);
        });
    }

    /** Sets how far the server's clock runs ahead of the real clock. */
    public static void setClockSkew(long skew) {
        clockSkew = skew;
    }
}
