/*
 * Stand-in for the app's own API endpoints that the app module's network layer calls
 * (network/WHttp through model/network/Request): the server time; and the files the app
 * downloads (network/util/HttpDownLoader), kept in memory by path under /files/. The server's clock is the
 * real clock moved by an in-memory skew; the offset it reports is its clock less the client's
 * "ts" (the request's arrival when the client sends none).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppApi {
    /** How far the server's clock runs ahead of the real clock, in ms. */
    private static volatile long clockSkew;
    /** The files served, by path. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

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
        server.route("/files/", call -> {
            byte[] file = files.get(call.path);
            return file == null ? ReplacementServer.Reply.status(404, "no such file: " + call.path)
                    : ReplacementServer.Reply.bytes("application/octet-stream", file);
        });
    }

    /** Puts a file on the server under /files/name; returns its address. */
    public static String putFile(String name, byte[] content) {
        files.put("/files/" + name, content);
        return ReplacementServer.get().url() + "/files/" + name;
    }

    /** Sets how far the server's clock runs ahead of the real clock. */
    public static void setClockSkew(long skew) {
        clockSkew = skew;
    }
}
