/*
 * Stand-in for the endpoints of the app's API that the app module's managers and services call:
 * the favourite plans (/api/user/favorite/v2/plans/get, /api/user/favorite/plan/delete; adding one
 * is BaseAndroidApi's /api/user/favorite/plan/add, whose store this reads); the shake chances
 * (/api/shake/increase/num); the certificate pictures (/api/user/credentials/save, a multipart
 * upload: the file is kept and served under /files/); the uploads that JS asks of HttpService
 * (a policy, /api/policy/third/file/upload; a temporary file, /api/file/temp/upload; a verification
 * picture, /api/user/upload): multipart, from the user whose token they carry (AccountApi), each
 * file kept and served under /files/, answered with its address (filePath, downImgUrl) and its
 * fileId; the reports of the track library (/api/app/locus/detail/report, multipart): kept by
 * their locusId with their fields and their file; and the points of rating the app in a market
 * (/api/user/point/add, for the logged-in user: into the balance and details of the mall, MallApi).
 * State in memory, per login id (reports per locusId); every request is signed (SigningApi).
 */
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoreApi {
    /** The points of rating the app in a market. */
    public static final int RATING_POINTS = 20;
    /** Shake chances by login id. */
    private static final Map<String, Integer> shakeNums = new ConcurrentHashMap<>();
    /** The certificate pictures each user sent: "cardType:address of the kept file". */
    private static final Map<String, List<String>> certificates = new ConcurrentHashMap<>();
    /** The files each user uploaded from JS: the endpoint, the type sent (or null), the fileId and the address. */
    private static final Map<String, List<JSONObject>> uploads = new ConcurrentHashMap<>();
    /** The fields a track report sends besides its locusId and file. */
    private static final String[] REPORT_FIELDS = {"locusTypeKey", "operDateTimeStr", "applacationName", "deviceInfo", "nodeFileName"};
    /** The track reports by locusId: their fields and the address of their kept file (filePath). */
    private static final Map<String, List<JSONObject>> reports = new ConcurrentHashMap<>();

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
        for (String upload : new String[]{"/api/policy/third/file/upload", "/api/file/temp/upload", "/api/user/upload"})
            server.route(upload, SigningApi.signed(AccountApi.loggedIn(CoreApi::upload)));
        server.route("/api/app/locus/detail/report", SigningApi.signed(CoreApi::report));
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

    /** The files the user uploaded from JS, in order: each {api, type, fileId, address}. */
    public static List<JSONObject> uploads(String loginId) {
        return uploads.getOrDefault(loginId, new ArrayList<>());
    }

    /** The track reports of a locusId, in order: each its fields and filePath. */
    public static List<JSONObject> reports(String locusId) {
        return reports.getOrDefault(locusId, new ArrayList<>());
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

    /** Keeps the "file" part of the user's upload; answers its address (filePath, downImgUrl) and its fileId. */
    private static ReplacementServer.Reply upload(ReplacementServer.Call call, AccountApi.User user) {
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0)
            return refused("file", "请选择上传的文件");
        String fileId = UUID.randomUUID().toString().replace("-", "");
        String address = AppApi.putFile("uploads/" + user.loginId + "/" + fileId, file);
        JSONObject upload = new JSONObject();
        upload.put("api", call.path);
        upload.put("type", call.param("type"));
        upload.put("fileId", fileId);
        upload.put("address", address);
        uploads.computeIfAbsent(user.loginId, k -> new CopyOnWriteArrayList<>()).add(upload);
        JSONObject answer = ok();
        answer.put("filePath", address);
        answer.put("downImgUrl", address);
        answer.put("fileId", fileId);
        return ReplacementServer.Reply.json(answer);
    }

    /** Keeps a track report with its fields and its "file" part under its locusId; answers the file's address. */
    private static ReplacementServer.Reply report(ReplacementServer.Call call) {
        String locusId = call.param("locusId");
        byte[] file = call.files.get("file");
        if (locusId == null || locusId.isEmpty() || file == null || file.length == 0)
            return refused("locusId", "上报内容不完整");
        JSONObject report = new JSONObject();
        for (String field : REPORT_FIELDS)
            report.put(field, call.param(field));
        String address = AppApi.putFile("reports/" + UUID.randomUUID().toString().replace("-", ""), file);
        report.put("filePath", address);
        reports.computeIfAbsent(locusId, k -> new CopyOnWriteArrayList<>()).add(report);
        JSONObject answer = ok();
        answer.put("filePath", address);
        return ReplacementServer.Reply.json(answer);
    }

    private static String loginId(ReplacementServer.Call call) {
        return String.valueOf(call.param("loginId"));
    }
}
