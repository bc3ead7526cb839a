/*
 * Stand-in for the endpoints of the app's API that the networking of com.prirator.baseandroid
 * (net/Request, net/Response) calls. Requests carry the signature that Request.encodeRequestParams
 * adds, or the app module's signature (SigningApi); a wrong one is refused. Favourite plans are
 * kept in memory, per login id (CoreApi lists and deletes them).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class BaseAndroidApi {
    /** The signing secret that Request.encodeRequestParams uses. */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /** Favourite plan ids by login id. */
    private static final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    static void install(ReplacementServer server) {
        BaseAndroidApi api = new BaseAndroidApi();
        server.route("/api/user/favorite/plan/add", api::addFavourite);
    }

    /** The user's favourite plan ids. */
    static Set<String> favourites(String loginId) {
        return favourites.computeIfAbsent(loginId, k -> ConcurrentHashMap.newKeySet());
    }

    /** Adds a plan to the user's favourites; a plan already there is refused with a message. */
    private ReplacementServer.Reply addFavourite(ReplacementServer.Call call) throws Exception {
        if (!signed(call) && !SigningApi.isSigned(call.params()))
            return ReplacementServer.Reply.status(403, "bad signature");
        String loginId = call.param("loginId");
        String planId = call.param("planId");
        if (loginId == null || planId == null)
            return ReplacementServer.Reply.status(400, "loginId and planId are required");
        boolean added = favourites(loginId).add(planId);
        JSONObject answer = new JSONObject();
        answer.put("planId", planId);
        answer.put("collected", added);
        answer.put("count", favourites.get(loginId).size());
        if (!added) {
            JSONObject msg = new JSONObject();
            msg.put("planId", "该方案已收藏");
            answer.put("msg", msg);
        }
        return ReplacementServer.Reply.json(answer);
    }

    /** The signature: md5 of "uid,sid,ts,[loginId,][orderId,][policyId,][applicationId,]md5(secret)". */
    private static boolean signed(ReplacementServer.Call call) throws Exception {
        String sig = call.param("sig");
        if (sig == null || call.param("uid") == null || call.param("sid") == null || call.param("ts") == null)
            return false;
        StringBuilder text = new StringBuilder();
        text.append(call.param("uid")).append(',').append(call.param("sid")).append(',').append(call.param("ts")).append(',');
        for (String name : new String[]{"loginId", "orderId", "policyId", "applicationId"})
            if (call.param(name) != null)
                text.append(call.param(name)).append(',');
        text.append(md5(SIGN_SECRET));
        return sig.equals(md5(text.toString()));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
