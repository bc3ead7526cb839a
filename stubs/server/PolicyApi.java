/*
 * Stand-in for the policy service endpoints of the app's API that the surrender screens
 * (ui/surrender) and the order collection (ui/usercenter/ordercollection) call. In memory, per
 * user: the user's policies (two, made at the user's first request), the surrender records, the
 * uploaded materials and the mobiles whose orders are not linked to the user yet. A surrender
 * ask answers the refund amount (the premium of the days left); a submit is refused without a
 * reason, for a policy that is not the user's or already surrendered, or with a required
 * material missing; only a pending surrender can be cancelled; the insurer's approval (approve,
 * no app call) moves a waiting one to approved, whose refund the app shows. A material's picture
 * is uploaded as multipart form data and shown at an address signed with the common parameters
 * only. An order merge needs the code sent to that mobile (AccountApi). Every request is signed (SigningApi) and
 * made with the user's token (AccountApi); errors are answered {"ret":1,"msg":{"<field>":"<message>"}}.
 */
package server;

import static server.ReplacementServer.number;
import static server.ReplacementServer.ok;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PolicyApi {
    /** Surrender states (the app's SurrenderStatus): waiting for the service desk, approved, cancelled. */
    private static final String WAITING = "1";
    private static final String APPROVED = "3";
    private static final String CANCELLED = "5";
    /** States that a new surrender of the same policy is refused in: all but failed and cancelled. */
    private static final List<String> OPEN = Arrays.asList("0", "1", "2", "3", "7", "11");

    private static final List<String> REASONS = Arrays.asList("保障不合适", "保费太贵", "已购买其他保险", "其他原因");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static final AtomicInteger ids = new AtomicInteger(5000);
    private static final Map<String, List<Policy>> policies = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> surrenders = new ConcurrentHashMap<>();
    /** Uploaded files by attach id, and the user each belongs to. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> fileOwners = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> unlinkedMobiles = new ConcurrentHashMap<>();
    private static final Set<String> warnClosed = ConcurrentHashMap.newKeySet();

    /** A policy of a user: what a surrender shows of it, its premium and the materials it needs. */
    static class Policy {
        final String policyId = "PL" + ids.incrementAndGet();
        final String policyNo = "8800" + policyId.substring(2) + "0001";
        String prodName;
        String insComName;
        String insuredName;
        BigDecimal premium;
        LocalDate start;
        LocalDate end;
        List<String> materials = new ArrayList<>();
    }

    static void install(ReplacementServer server) {
        server.route("/api/surrender/surrenderApply/search", SigningApi.signed(AccountApi.loggedIn(PolicyApi::ask)));
        server.route("/api/surrender/surrenderRecord/search", SigningApi.signed(AccountApi.loggedIn(PolicyApi::list)));
        server.route("/api/surrender/surrenderRecord/get", SigningApi.signed(AccountApi.loggedIn(PolicyApi::detail)));
        server.route("/api/surrender/surrenderInfo/submit", SigningApi.signed(AccountApi.loggedIn(PolicyApi::submit)));
        server.route("/api/surrender/surrenderApply/cancel", SigningApi.signed(AccountApi.loggedIn(PolicyApi::cancel)));
        server.route("/api/surrender/surrenderMaterial/submit", PolicyApi::upload);
        server.route("/api/surrender/surrenderPic/show", PolicyApi::picture);
        server.route("/api/user/mobiles/get", SigningApi.signed(AccountApi.loggedIn(PolicyApi::mobiles)));
        server.route("/api/user/order/merge", SigningApi.signed(AccountApi.loggedIn(PolicyApi::merge)));
        server.route("/api/user/warn/close", SigningApi.signed(AccountApi.loggedIn((call, user) -> {
            warnClosed.add(user.loginId);
            return ReplacementServer.Reply.json(ok());
        })));
    }

    /** The policy ids of the user, made at the first ask: one that needs no material, one that needs two. */
    public static List<String> policyIds(String loginId) {
        List<String> ids = new ArrayList<>();
        for (Policy policy : policies(loginId))
            ids.add(policy.policyId);
        return ids;
    }

    /** The user's surrender records, the newest first. */
    public static List<JSONObject> surrenders(String loginId) {
        return surrenders.computeIfAbsent(loginId, k -> new ArrayList<>());
    }

    /** Orders bought with these mobiles are found for the user, but not linked to the user yet. */
    public static void addUnlinkedOrders(String loginId, String... mobiles) {
        unlinkedMobiles.computeIfAbsent(loginId, k -> new LinkedHashSet<>()).addAll(Arrays.asList(mobiles));
    }

    public static Set<String> unlinkedMobiles(String loginId) {
        return unlinkedMobiles.computeIfAbsent(loginId, k -> new LinkedHashSet<>());
    }

    /** Whether the user closed the reminder of the unlinked orders. */
    public static boolean warnClosed(String loginId) {
        return warnClosed.contains(loginId);
    }

    private static synchronized List<Policy> policies(String loginId) {
        return policies.computeIfAbsent(loginId, k -> {
            LocalDate today = LocalDate.now();
            Policy accident = new Policy();
            accident.prodName = "安心综合意外险";
            accident.insComName = "示例人寿保险";
            accident.insuredName = "张三";
            accident.premium = new BigDecimal("365.00");
            accident.start = today.minusDays(65);
            accident.end = accident.start.plusDays(364);
            Policy home = new Policy();
            home.prodName = "家财无忧保险";
            home.insComName = "示例财产保险";
            home.insuredName = "张三";
            home.premium = new BigDecimal("730.00");
            home.start = today.minusDays(165);
            home.end = home.start.plusDays(364);
            home.materials = Arrays.asList("身份证正面", "银行卡正面");
            return new ArrayList<>(Arrays.asList(accident, home));
        });
    }

    private static Policy policy(String loginId, String policyId) {
        for (Policy policy : policies(loginId))
            if (policy.policyId.equals(policyId))
                return policy;
        return null;
    }

    private static JSONObject policyInfo(Policy policy) {
        JSONObject info = new JSONObject();
        info.put("policyId", policy.policyId);
        info.put("policyNo", policy.policyNo);
        info.put("prodName", policy.prodName);
        info.put("insComName", policy.insComName);
        info.put("insuredTitle", "被保险人");
        info.put("insuredName", policy.insuredName);
        info.put("insurancePeriodStartStr", policy.start.format(DAY) + " 00时");
        info.put("insurancePeriodEndStr", policy.end.format(DAY) + " 24时");
        return info;
    }

    /** The premium of the days from today to the end, of the policy's days. */
    static String refund(Policy policy) {
        long days = ChronoUnit.DAYS.between(policy.start, policy.end) + 1;
        long left = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), policy.end) + 1);
        return policy.premium.multiply(BigDecimal.valueOf(left)).divide(BigDecimal.valueOf(days), 2, RoundingMode.DOWN).toPlainString();
    }

    private static JSONObject openSurrender(String loginId, String policyId) {
        for (JSONObject surrender : surrenders(loginId))
            if (policyId.equals(surrender.getString("policyId")) && OPEN.contains(surrender.getString("surrenderStatus")))
                return surrender;
        return null;
    }

    /** What a surrender of the policy would be: its refund amount, the reasons and the materials it needs. */
    private static ReplacementServer.Reply ask(ReplacementServer.Call call, AccountApi.User user) {
        Policy policy = policy(user.loginId, call.param("policyId"));
        if (policy == null)
            return refused("policyId", "保单不存在");
        if (openSurrender(user.loginId, policy.policyId) != null)
            return refused("policyId", "该保单已申请退保");
        JSONObject info = new JSONObject();
        info.put("policyId", policy.policyId);
        info.put("policyInfo", policyInfo(policy));
        info.put("surrenderAmt", refund(policy));
        info.put("defaultApplyReasonArray", REASONS);
        JSONArray materials = new JSONArray();
        for (int i = 0; i < policy.materials.size(); i++) {
            JSONObject material = new JSONObject();
            material.put("materialId", policy.policyId + "-M" + (i + 1));
            material.put("materialName", policy.materials.get(i));
            materials.add(material);
        }
        info.put("surrenderMaterialArray", materials);
        JSONObject answer = ok();
        answer.put("surrenderInfo", info);
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply list(ReplacementServer.Call call, AccountApi.User user) {
        List<JSONObject> all = surrenders(user.loginId);
        int pageNo = Math.max(1, number(call.param("pageNo"), 1));
        int pageSize = Math.max(1, number(call.param("pageSize"), 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        JSONObject answer = ok();
        answer.put("surrenderInfoArray", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        answer.put("total", all.size());
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply detail(ReplacementServer.Call call, AccountApi.User user) {
        JSONObject surrender = surrender(user.loginId, call.param("surrenderId"));
        if (surrender == null)
            return refused("surrenderId", "退保记录不存在");
        JSONObject answer = ok();
        answer.put("surrenderInfo", surrender);
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * A new surrender of a policy, or the materials of one that waits for them (its surrenderId):
     * the reason is required, and each material the policy needs must have a file the user uploaded.
     */
    private static synchronized ReplacementServer.Reply submit(ReplacementServer.Call call, AccountApi.User user) {
        Map<String, String> params = call.params();
        Policy policy = policy(user.loginId, params.get("surrender.policyId"));
        if (policy == null)
            return refused("policyId", "保单不存在");
        String reason = params.get("surrender.applyReason");
        if (reason == null || reason.trim().isEmpty())
            return refused("applyReason", "请选择退保原因");
        JSONObject surrender = surrender(user.loginId, params.get("surrender.surrenderId"));
        JSONObject open = openSurrender(user.loginId, policy.policyId);
        if (open != null && open != surrender)
            return refused("policyId", "该保单已申请退保");
        JSONArray materials = new JSONArray();
        for (int i = 0; i < policy.materials.size(); i++) {
            String prefix = "surrender.surrenderMaterialArray[" + i + "].";
            String path = params.get(prefix + "attachmentInfoArray[0].attachPath");
            String attachId = path == null ? null : path.replaceAll(".*attachId=([^&]*).*", "$1");
            if (attachId == null || !user.loginId.equals(fileOwners.get(attachId)))
                return refused("surrenderMaterialArray", "请上传" + policy.materials.get(i));
            JSONObject attachment = new JSONObject();
            attachment.put("attachId", attachId);
            attachment.put("attachPath", picturePath(attachId));
            JSONObject material = new JSONObject();
            material.put("materialId", policy.policyId + "-M" + (i + 1));
            material.put("materialName", policy.materials.get(i));
            material.put("attachmentInfoArray", new JSONArray(List.of(attachment)));
            materials.add(material);
        }
        if (surrender == null) {
            surrender = new JSONObject();
            surrender.put("surrenderId", "S" + ids.incrementAndGet());
            surrender.put("policyId", policy.policyId);
            surrender.put("policyInfo", policyInfo(policy));
            surrenders(user.loginId).add(0, surrender);
        }
        surrender.put("surrenderStatus", WAITING);
        surrender.put("applyReason", reason);
        surrender.put("surrenderRemark", params.get("surrender.surrenderRemark"));
        surrender.put("applyTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        surrender.put("surrenderAmt", refund(policy));
        surrender.put("surrenderMaterialArray", materials);
        JSONObject answer = ok();
        answer.put("surrenderId", surrender.getString("surrenderId"));
        return ReplacementServer.Reply.json(answer);
    }

    private static synchronized ReplacementServer.Reply cancel(ReplacementServer.Call call, AccountApi.User user) {
        JSONObject surrender = surrender(user.loginId, call.param("surrenderId"));
        if (surrender == null)
            return refused("surrenderId", "退保记录不存在");
        if (!OPEN.contains(surrender.getString("surrenderStatus")) || "3".equals(surrender.getString("surrenderStatus")))
            return refused("surrenderId", "该退保申请不能撤销");
        surrender.put("oldSurrenderStatus", surrender.getString("surrenderStatus"));
        surrender.put("surrenderStatus", CANCELLED);
        JSONObject answer = ok();
        answer.put("surrenderInfo", surrender);
        return ReplacementServer.Reply.json(answer);
    }

    /** The insurer approves a surrender waiting for the service desk: the refund it asked is paid. */
    public static synchronized void approve(String loginId, String surrenderId) {
        JSONObject surrender = surrender(loginId, surrenderId);
        if (surrender == null || !WAITING.equals(surrender.getString("surrenderStatus")))
            throw new IllegalStateException("no surrender waiting for approval: " + surrenderId);
        surrender.put("surrenderStatus", APPROVED);
    }

    private static JSONObject surrender(String loginId, String surrenderId) {
        for (JSONObject surrender : surrenders(loginId))
            if (surrender.getString("surrenderId").equals(surrenderId))
                return surrender;
        return null;
    }

    /**
     * A material's picture, sent as multipart form data (the app's HttpFormUtil): its text fields
     * join the call's form and are signed like any request; answers the path the picture is shown at.
     */
    private static ReplacementServer.Reply upload(ReplacementServer.Call call) throws Exception {
        byte[] file = call.files.values().stream().findFirst().orElse(null);
        return SigningApi.signed(AccountApi.loggedIn((c, user) -> {
            if (file == null || file.length == 0)
                return refused("file", "请选择上传的文件");
            String attachId = "A" + ids.incrementAndGet();
            files.put(attachId, file);
            fileOwners.put(attachId, user.loginId);
            JSONObject answer = ok();
            answer.put("filePath", picturePath(attachId));
            return ReplacementServer.Reply.json(answer);
        })).handle(call);
    }

    private static String picturePath(String attachId) {
        return "/api/surrender/surrenderPic/show?attachId=" + attachId;
    }

    /** A picture's address carries the signature of the common parameters only (Request.getEncodeRequestParamsString). */
    private static ReplacementServer.Reply picture(ReplacementServer.Call call) throws Exception {
        Map<String, String> common = call.params();
        byte[] file = files.get(String.valueOf(common.remove("attachId")));
        if (!SigningApi.isSigned(common))
            return refused("sig", "签名错误");
        return file == null ? ReplacementServer.Reply.status(404, "no such picture") : ReplacementServer.Reply.bytes("image/png", file);
    }

    /** The mobiles whose orders can be linked to the user: status 3 with the list, or 1 with none. */
    private static ReplacementServer.Reply mobiles(ReplacementServer.Call call, AccountApi.User user) {
        JSONObject answer = ok();
        answer.put("data", mobileData(unlinkedMobiles(user.loginId)));
        return ReplacementServer.Reply.json(answer);
    }

    /** Links the orders of a mobile to the user, with the code sent to that mobile; answers the mobiles left. */
    private static synchronized ReplacementServer.Reply merge(ReplacementServer.Call call, AccountApi.User user) {
        String mobile = call.param("mobile");
        Set<String> mobiles = unlinkedMobiles(user.loginId);
        if (mobile == null || !mobiles.contains(mobile))
            return refused("mobile", "该手机号下没有可关联的订单");
        if (!AccountApi.useCode(mobile, call.param("checkCode")))
            return refused("checkCode", "验证码错误");
        mobiles.remove(mobile);
        JSONObject answer = ok();
        answer.put("data", mobileData(mobiles));
        return ReplacementServer.Reply.json(answer);
    }

    private static JSONObject mobileData(Set<String> mobiles) {
        JSONArray collection = new JSONArray();
        for (String mobile : mobiles)
            collection.add(new JSONObject(Map.of("mobile", mobile)));
        JSONObject data = new JSONObject();
        data.put("status", mobiles.isEmpty() ? 1 : 3);
        data.put("mobileCollection", collection);
        return data;
    }
}
