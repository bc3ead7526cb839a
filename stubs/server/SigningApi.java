/*
 * Stand-in for the API servers' request-signature check (the app signs its requests through
 * NodeAutograph and native-lib, src/main/cpp/native-lib.c): the same signature, computed here.
 * A request whose appKey is unknown or whose sig does not match gets the app's error answer,
 * {"ret":1,"msg":{"sig":"签名错误"}}; CommonResultCallBack reports the first value of msg.
 */
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class SigningApi {
    /** The app's key and secret (NodeAutograph). */
    private static final Map<String, String> SECRETS = Map.of("YOUR_APP_KEY", "YOUR_APP_SECRET");

    /** Parameters that the signer puts itself: not signed. */
    private static final List<String> UNSIGNED = Arrays.asList(
            "appKey", "ts", "sig", "v", "deviceId", "token", "platform", "appv", "sensorDistinctId");

    static void install(ReplacementServer server) {
        // Answers a signed request with what it verified: the common parameters and the signed ones.
        server.route("/api/autograph/check", signed(call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret", 0);
            answer.put("method", call.method);
            for (String name : Arrays.asList("appKey", "ts", "sig", "deviceId", "platform", "appv", "v"))
                answer.put(name, call.param(name));
            answer.put("params", signedParams(call.params()));
            return ReplacementServer.Reply.json(answer);
        }));
    }

    /** The handler behind a signature check: a request with a wrong sig gets the error answer. */
    public static ReplacementServer.Handler signed(ReplacementServer.Handler handler) {
        return call -> isSigned(call.params(), call::values) ? handler.handle(call) : refused();
    }

    static boolean isSigned(Map<String, String> params) throws Exception {
        return isSigned(params, name -> List.of());
    }

    /** repeats gives every value of a key that the request repeats (k=1&k=2). */
    static boolean isSigned(Map<String, String> params, Function<String, List<String>> repeats) throws Exception {
        String secret = params.get("appKey") == null ? null : SECRETS.get(params.get("appKey"));
        if (secret == null || params.get("ts") == null || params.get("sig") == null)
            return false;
        // The app signs the URL-encoded values; the server reads them decoded. Its two signers take
        // a repeated key each its own way: the last value (model.network Params, the server's
        // param), or all joined as further pairs, "1&k=2" (teldeno RequestParam.add).
        Map<String, String> encoded = new HashMap<>();
        Map<String, String> joined = new HashMap<>();
        for (Map.Entry<String, String> entry : signedParams(params).entrySet()) {
            encoded.put(entry.getKey(), URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            List<String> values = new ArrayList<>();
            for (String value : repeats.apply(entry.getKey()))
                values.add(URLEncoder.encode(value, StandardCharsets.UTF_8));
            joined.put(entry.getKey(), values.size() > 1 ? String.join("&" + entry.getKey() + "=", values) : encoded.get(entry.getKey()));
        }
        return sign(params.get("appKey"), params.get("ts"), secret, encoded).equals(params.get("sig"))
                || sign(params.get("appKey"), params.get("ts"), secret, joined).equals(params.get("sig"));
    }

    /** md5 hex of the sorted "key=value" pairs (with appKey and ts) joined by "&", then the secret. */
    static String sign(String appKey, String ts, String secret, Map<String, String> params) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.put("appKey", appKey);
        sorted.put("ts", ts);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0)
                text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(secret);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest)
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static Map<String, String> signedParams(Map<String, String> params) {
        Map<String, String> signed = new TreeMap<>(params);
        signed.keySet().removeAll(UNSIGNED);
        return signed;
    }

    private static ReplacementServer.Reply refused() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", 1);
        answer.put("msg", Map.of("sig", "签名错误"));
        return ReplacementServer.Reply.json(answer);
    }
}
