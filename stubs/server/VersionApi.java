/*
 * Stand-in for the version services: the app's version-remind query (/api/app/version/remind/query,
 * signed, AppService.versionCheck) and the update check of the Umeng update SDK's stand-in
 * (/umeng/update, com.umeng.update.UmengUpdateAgent). Both compare the client's version with the
 * newest release kept here (in memory; release() sets it): versionNo by its dotted numbers, the
 * Umeng check by version code.
 */
package server;

import com.alibaba.fastjson.JSONObject;

public class VersionApi {
    /** The newest release: version name, version code and what it brings. */
    private static volatile String versionNo = "5.36.0";
    private static volatile int versionCode = 5360000;
    private static volatile String description = "理赔进度实时查看，修复已知问题";

    static void install(ReplacementServer server) {
        server.route("/api/app/version/remind/query", SigningApi.signed(call -> {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("versionNo", versionNo);
            answer.put("latestVersionNo", versionNo);
            answer.put("lastVersion", compare(call.param("versionNo"), versionNo) >= 0);
            answer.put("updateDescription", description);
            answer.put("installPackUrl", server.url() + "/files/xyz-" + versionNo + ".apk");
            answer.put("versionRemindType", 1);
            answer.put("hasRemindTip", false);
            return ReplacementServer.Reply.json(answer);
        }));
        server.route("/umeng/update", call -> {
            String code = call.param("version_code");
            JSONObject answer = new JSONObject();
            answer.put("update", code != null && code.matches("\\d+") && Integer.parseInt(code) < versionCode);
            answer.put("version", versionNo);
            answer.put("update_log", description);
            return ReplacementServer.Reply.json(answer);
        });
    }

    /** Makes this the newest release. */
    public static void release(String name, int code, String whatsNew) {
        versionNo = name;
        versionCode = code;
        description = whatsNew;
    }

    /** Compares two versions by their dotted numbers; a missing version is the oldest. */
    static int compare(String a, String b) {
        if (a == null || a.isEmpty())
            return -1;
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0)
                return diff;
        }
        return 0;
    }
}
