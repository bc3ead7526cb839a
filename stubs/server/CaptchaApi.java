/*
 * Stand-in for the slider captcha's service (com.zennoza.captcha), which can't be had.
 * POST /captcha/get hands out a puzzle: a token and a fresh AES key, kept in memory for the
 * client and captcha id that asked. POST /captcha/check takes the drag's trail, a JSON list of
 * [x, y, time] points encrypted (AES/ECB/PKCS5Padding, Base64) with that key, and accepts it
 * only when it decrypts and is a drag: two points or more, in time order, ending right of where
 * it began. A token is checked once. The validate string that a passed check hands out is
 * taken once by the services that ask for a captcha first (useValidate).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class CaptchaApi {
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Puzzle> puzzles = new ConcurrentHashMap<>();
    private static final Set<String> validates = ConcurrentHashMap.newKeySet();

    private record Puzzle(String secretKey, String clientUid, String captchaId) {
    }

    static void install(ReplacementServer server) {
        server.route("/captcha/get", CaptchaApi::get);
        server.route("/captcha/check", CaptchaApi::check);
    }

    private static ReplacementServer.Reply get(ReplacementServer.Call call) {
        String captchaId = call.param("captchaId");
        String clientUid = call.param("clientUid");
        if (isEmpty(captchaId) || isEmpty(clientUid))
            return answer("0011", "captchaId and clientUid are required", null);
        StringBuilder secretKey = new StringBuilder();
        for (int i = 0; i < 16; i++)
            secretKey.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        String token = UUID.randomUUID().toString().replace("-", "");
        puzzles.put(token, new Puzzle(secretKey.toString(), clientUid, captchaId));
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("secretKey", secretKey.toString());
        return answer("0000", null, data);
    }

    private static ReplacementServer.Reply check(ReplacementServer.Call call) {
        String token = call.param("token");
        String trail = call.param("encryptedCaptchaTrailInfo");
        if (isEmpty(call.param("captchaId")) || isEmpty(call.param("clientUid")) || isEmpty(token) || isEmpty(trail))
            return answer("0011", "captchaId, clientUid, token and trail are required", null);
        Puzzle puzzle = puzzles.remove(token);
        if (puzzle == null || !puzzle.clientUid.equals(call.param("clientUid")) || !puzzle.captchaId.equals(call.param("captchaId")))
            return answer("6110", "the captcha has expired, get a new one", null);
        List<double[]> points;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(puzzle.secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
            points = JSON.parseArray(new String(cipher.doFinal(Base64.getDecoder().decode(trail)), StandardCharsets.UTF_8), double[].class);
        } catch (Exception e) {
            return answer("6112", "the trail can't be read", null);
        }
        if (points == null || points.size() < 2)
            return answer("6111", "not a drag", null);
        for (int i = 0; i < points.size(); i++)
            if (points.get(i).length != 3 || i > 0 && points.get(i)[2] < points.get(i - 1)[2])
                return answer("6111", "not a drag", null);
        if (points.get(points.size() - 1)[0] <= points.get(0)[0])
            return answer("6111", "not a drag", null);
        String validate = UUID.randomUUID().toString().replace("-", "");
        validates.add(validate);
        return answer("0000", null, validate);
    }

    /** True once for each validate string that a passed check handed out. */
    static boolean useValidate(String validate) {
        return validate != null && validates.remove(validate);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static ReplacementServer.Reply answer(String repCode, String repMsg, Object repData) {
        JSONObject body = new JSONObject();
        body.put("repCode", repCode);
        body.put("repMsg", repMsg);
        body.put("repData", repData);
        return ReplacementServer.Reply.json(body);
    }
}
