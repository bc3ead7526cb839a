/*
 * Stand-in for the claims endpoints of the app's API (ui/onlineReport, the claim screens of
 * ui/main): the claim types, the user's policies a claim can be made on and their cover items,
 * a policy found by its number and the insured's card number, the duplicate check,
 * the claim apply and its change, the claims list and a claim's detail with its operation
 * log, the materials a claim asks for with their picture uploads (multipart) and downloads, the
 * banks, the materials submit and the revocation, a picture's deletion, the loss types and
 * reasons of an online-claims policy, and the confirmation of a payout. Policies are issued to a
 * user by issuePolicy (the policy system is not part of this stand-in); claims are kept in memory
 * per user. A claim starts "0" (awaiting review); the insurer's review (accept, no app call) moves
 * it to "1" (awaiting materials); a materials submit moves it to "2", the insurer's payment (pay,
 * no app call) to "7" (paid), the user's confirmation of the payout to "10", and a revocation of
 * a claim still awaiting review to "12"; only a claim awaiting review can be changed. A claim on
 * an online-claims policy takes one of its product's loss types and, where that has reasons, one
 * of them. Picture uploads can be held unanswered (holdUploads) till released. Requests are signed
 * (SigningApi); those that name a user (loginId) must carry that user's token (AccountApi). Errors
 * are answered {"ret":1,"msg":{"<field>":"<message>"}}.
 */
package server;

import static server.ReplacementServer.number;
import static server.ReplacementServer.ok;
import static server.ReplacementServer.refusal;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClaimsApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The claim types, key and name, as the app describes them (ClaimsApply.getClamisTypeDes). */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();
    /** The materials each claim type asks for: material kind and display name. */
    private static final Map<String, String[][]> MATERIALS = new LinkedHashMap<>();
    private static final String[][] BANKS = {
            {"ICBC", "中国工商银行"}, {"CCB", "中国建设银行"}, {"ABC", "中国农业银行"}, {"BOC", "中国银行"}, {"CMB", "招商银行"}};
    /** The products: key, name, and per claim type its cover items (id, name). */
    private static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
    /** The reasons of each loss type that has some: code and name. */
    private static final Map<String, String[]> REASONS = new LinkedHashMap<>();
    /** The fields of an apply on an online-claims policy (ClaimsApplyAddReq, ClaimsApplyUpdateReq). */
    private static final List<String> ONLINE_FIELDS = List.of("clamisMiniType", "claimReason", "plannedFlyTime", "actualFlyTime",
            "actualPackageTime", "actualArrivalTime", "invoiceAmount", "estimatedLossAmount", "claimAmount", "diagnosis");

    static {
        TYPES.put("XingChengZuAi", "行程延误/取消/变更");
        TYPES.put("YiLiaoZhiChu", "医疗支出");
        TYPES.put("CaiChanSunShi", "财产损失");
        TYPES.put("QiTa", "其他");
        MATERIALS.put("XingChengZuAi", new String[][]{{"2", null}, {"3", null}});
        MATERIALS.put("YiLiaoZhiChu", new String[][]{{"5", "医疗费用发票"}, {"6", null}});
        MATERIALS.put("CaiChanSunShi", new String[][]{{"5", "财产损失清单"}, {"6", null}});
        MATERIALS.put("QiTa", new String[][]{{"6", null}});
        PRODUCTS.put("travel", new Product("境外旅行保险")
                .cover("XingChengZuAi", "T01", "航班延误", "T02", "行李延误")
                .cover("YiLiaoZhiChu", "T03", "境外意外医疗"));
        PRODUCTS.put("accident", new Product("综合意外伤害保险")
                .cover("YiLiaoZhiChu", "A01", "意外医疗", "A02", "住院津贴")
                .cover("QiTa", "A03", "意外伤残"));
        // the online-claims product: its loss types are the app's (LossType), per claim type
        PRODUCTS.put("flight", new Product("航班延误保险")
                .cover("XingChengZuAi", "F01", "航班延误", "F02", "行李延误")
                .lossTypes("XingChengZuAi", "KOL170", "航班延误", "KOL176", "行李延误", "KOL175", "行程变更"));
        REASONS.put("KOL170", new String[]{"R01", "天气原因", "R02", "航空公司原因", "R03", "空中交通管制", "R04", "其他原因"});
    }

    private static ClaimsApi instance;

    private final ReplacementServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, Policy> policies = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Claim> claims = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Open unless holdUploads closed it: a picture sent waits, unanswered, till it opens. */
    private volatile CountDownLatch uploadGate = new CountDownLatch(0);

    private static class Product {
        final String name;
        final Map<String, String[]> cover = new LinkedHashMap<>();
        /** Per claim type, the loss types (code, name) of an online-claims product; none for the others. */
        final Map<String, String[]> lossTypes = new LinkedHashMap<>();

        Product(String name) {
            this.name = name;
        }

        Product cover(String type, String... idsAndNames) {
            cover.put(type, idsAndNames);
            return this;
        }

        Product lossTypes(String type, String... codesAndNames) {
            lossTypes.put(type, codesAndNames);
            return this;
        }

        boolean isOnline() {
            return !lossTypes.isEmpty();
        }
    }

    private static class Policy {
        String id;
        String no;
        String loginId;
        Product product;
        String insuredName;
        String cardNo;
        LocalDateTime start;
        LocalDateTime end;
    }

    private static class Material {
        int linkId;
        String kind;
        String displayName;
        int auditStatus;
        final List<JSONObject> attachs = new ArrayList<>();
    }

    /** A claim: the apply's form, one claimant per policy with the items claimed, and its state. */
    private static class Claim {
        String id;
        String loginId;
        JSONObject form;
        String status = "0";
        final List<String> process = new ArrayList<>(List.of("1"));
        final List<JSONObject> logs = new ArrayList<>();
        final Map<Policy, JSONArray> claimants = new LinkedHashMap<>();
        final List<Material> materials = new ArrayList<>();
        JSONObject bank;
        String remark;
        /** The amount the insurer paid, once paid. */
        String paid;
        LocalDateTime reportTime;
        LocalDateTime updateTime;
    }

    private interface UserHandler {
        ReplacementServer.Reply handle(ReplacementServer.Call call, String loginId) throws Exception;
    }

    static void install(ReplacementServer server) {
        instance = new ClaimsApi(server);
        server.route("/api/n/claims/home", SigningApi.signed(instance::home));
        server.route("/api/n/revisionclaims/claimstypes/search", SigningApi.signed(instance::types));
        server.route("/api/revisionclaims/claimspolicy/search", user(instance::policySearch));
        server.route("/api/claims/policy/search", SigningApi.signed(instance::policyByNo));
        server.route("/api/revisionclaims/items/search", SigningApi.signed(instance::items));
        server.route("/api/revisionclaims/claims/check", SigningApi.signed(instance::check));
        server.route("/api/revisionclaims/claimsapply/add", user(instance::add));
        server.route("/api/revisionclaims/claimsapply/update", user(instance::update));
        server.route("/api/revisionclaims/claimsapply/get", user(instance::get));
        server.route("/api/revisionclaims/claimsrecord/search", user(instance::records));
        server.route("/api/revisionclaims/claimsmaterial/search", user(instance::materials));
        server.route("/api/revisionclaims/bank/search", SigningApi.signed(call -> banks()));
        server.route("/api/filetransfer/upload", call -> {
            instance.uploadGate.await();
            return instance.upload(call);
        });
        server.route("/api/filetransfer/download", instance::download);
        server.route("/api/revisionclaims/claimsmaterial/submit", user(instance::submit));
        server.route("/api/revisionclaims/claims/revocation", user(instance::revoke));
        server.route("/api/filetransfer/delete", instance::deleteAttach);
        server.route("/api/revisionclaims/claimspay/confirm", user(instance::confirm));
        server.route("/api/revisionclaims/claims/minitype/get", SigningApi.signed(instance::lossTypes));
        server.route("/api/revisionclaims/claims/reason/get", SigningApi.signed(instance::reasons));
    }

    /** The claims of the running server. */
    public static ClaimsApi get() {
        ReplacementServer.get();
        return instance;
    }

    private ClaimsApi(ReplacementServer server) {
        this.server = server;
    }

    /** Issues a policy of a product ("travel", "accident", "flight": online claims) to a user, in force from start to end; returns its id. */
    public String issuePolicy(String loginId, String product, String insuredName, String cardNo, LocalDateTime start, LocalDateTime end) {
        Policy policy = new Policy();
        policy.id = "P" + ids.incrementAndGet();
        policy.no = "XYZ" + start.format(DateTimeFormatter.BASIC_ISO_DATE) + policy.id.substring(1);
        policy.loginId = loginId;
        policy.product = PRODUCTS.get(product);
        policy.insuredName = insuredName;
        policy.cardNo = cardNo;
        policy.start = start;
        policy.end = end;
        policies.put(policy.id, policy);
        return policy.id;
    }

    /** A user's claims, the newest first, as the app reads them. */
    public List<JSONObject> claims(String loginId) {
        List<JSONObject> found = new ArrayList<>();
        for (Claim claim : userClaims(loginId, null))
            found.add(json(claim));
        return found;
    }

    /** Takes a user's policies and claims away. */
    public void clear(String loginId) {
        synchronized (policies) {
            policies.values().removeIf(policy -> policy.loginId.equals(loginId));
        }
        synchronized (claims) {
            claims.values().removeIf(claim -> claim.loginId.equals(loginId));
        }
    }

    /** Pictures sent from now on wait, unanswered, as on a slow network, till releaseUploads. */
    public void holdUploads() {
        uploadGate = new CountDownLatch(1);
    }

    /** Answers the pictures held, and those sent later at once. */
    public void releaseUploads() {
        uploadGate.countDown();
    }

    /** The insurer accepts a claim awaiting review: it now awaits the materials of its type. */
    public synchronized void accept(String claimisId) {
        Claim claim = claims.get(claimisId);
        if (claim == null || !"0".equals(claim.status))
            throw new IllegalStateException("no claim awaiting review: " + claimisId);
        claim.status = "1";
        claim.process.add("2");
        for (String[] kind : MATERIALS.get(claim.form.getString("clamisType"))) {
            Material material = new Material();
            material.linkId = ids.incrementAndGet();
            material.kind = kind[0];
            material.displayName = kind[1];
            claim.materials.add(material);
        }
        log(claim, "1", "理赔申请已受理");
        log(claim, "2", "请提交理赔材料");
    }

    /**
     * The insurer pays a claim whose materials are under review: each item claimed, in the order
     * the claim lists them, gets its amount and the claim their sum; its materials pass, and it
     * ends paid ("7"), awaiting the user's confirmation of the payout.
     */
    public synchronized void pay(String claimisId, String... itemAmounts) {
        Claim claim = claims.get(claimisId);
        if (claim == null || !"2".equals(claim.status))
            throw new IllegalStateException("no claim with materials under review: " + claimisId);
        List<JSONObject> items = new ArrayList<>();
        for (JSONArray claimed : claim.claimants.values())
            for (Object item : claimed)
                items.add((JSONObject) item);
        if (items.size() != itemAmounts.length)
            throw new IllegalArgumentException("the claim has " + items.size() + " items");
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            BigDecimal amount = new BigDecimal(itemAmounts[i]).setScale(2, RoundingMode.HALF_UP);
            items.get(i).put("clamisAmt", amount.toPlainString());
            total = total.add(amount);
        }
        claim.paid = total.toPlainString();
        for (Material material : claim.materials)
            material.auditStatus = 2;
        claim.status = "7";
        claim.process.addAll(List.of("3", "4", "5"));
        log(claim, "3", "理赔材料审核通过");
        log(claim, "4", "理赔款已核定：￥" + claim.paid);
        log(claim, "5", "理赔款已支付，请确认收款");
    }

    /** A request naming a user (loginId), who must be the one its token was issued to. */
    private static ReplacementServer.Handler user(UserHandler handler) {
        return SigningApi.signed(call -> {
            String loginId = AccountApi.tokenUser(call.param("token"));
            if (loginId == null || !loginId.equals(call.param("loginId")))
                return refused(3, "token", "登录已失效，请重新登录");
            return handler.handle(call, loginId);
        });
    }

    /** The claims home: the logged-in user's claims counted by outcome, and those in progress. */
    private ReplacementServer.Reply home(ReplacementServer.Call call) {
        JSONObject answer = ok();
        String loginId = AccountApi.tokenUser(call.param("token"));
        if (loginId != null) {
            JSONObject mine = new JSONObject();
            JSONArray going = new JSONArray();
            int success = 0;
            int failed = 0;
            for (Claim claim : userClaims(loginId, null)) {
                if (inProgress(claim))
                    going.add(json(claim));
                else if (Arrays.asList("7", "10", "11").contains(claim.status))
                    success++;
                else if ("8".equals(claim.status))
                    failed++;
            }
            mine.put("claimmingTotal", going.size());
            mine.put("claimSuccesssTotal", success);
            mine.put("claimFailTotal", failed);
            mine.put("claimmingList", going);
            answer.put("myClaimming", mine);
        }
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * The claim types of a policy, or every type; with the loss types of an online-claims policy
     * (policyId, or anLianPolicyId when a claim on it is changed) and the reasons of the loss type
     * paramsTwo.
     */
    private ReplacementServer.Reply types(ReplacementServer.Call call) {
        Policy policy = policies.get(String.valueOf(call.param("policyId")));
        Policy online = policy != null ? policy : policies.get(String.valueOf(call.param("anLianPolicyId")));
        JSONObject answer = ok();
        answer.put("claimsTypes", types(policy == null ? TYPES.keySet() : policy.product.cover.keySet()));
        answer.put("claimMiniTypes", new JSONObject(Map.of("claimsParamsList", lossTypes(online))));
        answer.put("claimReasonTypes", new JSONObject(Map.of("claimsParamsList", reasons(online, call.param("paramsTwo")))));
        return ReplacementServer.Reply.json(answer);
    }

    /** The loss types of an online-claims policy, under each of its claim types (none for another policy). */
    private ReplacementServer.Reply lossTypes(ReplacementServer.Call call) {
        JSONObject answer = ok();
        answer.put("claimsParamsList", lossTypes(policies.get(String.valueOf(call.param("policyId")))));
        return ReplacementServer.Reply.json(answer);
    }

    /** The reasons of a loss type (paramsTwo) of an online-claims policy (none for another loss type or policy). */
    private ReplacementServer.Reply reasons(ReplacementServer.Call call) {
        JSONObject answer = ok();
        answer.put("claimsParamsList", reasons(policies.get(String.valueOf(call.param("policyId"))), call.param("paramsTwo")));
        return ReplacementServer.Reply.json(answer);
    }

    /** The user's policies in force at the occurrence time, a page of them. */
    private ReplacementServer.Reply policySearch(ReplacementServer.Call call, String loginId) {
        LocalDateTime time = time(call.param("occurTime"));
        if (time == null)
            return refused(1, "occurTime", "请选择事故发生时间");
        List<Policy> found = new ArrayList<>();
        for (Policy policy : userPolicies(loginId))
            if (!time.isBefore(policy.start) && !time.isAfter(policy.end))
                found.add(policy);
        int pageNo = number(call.param("pageNo"), 1);
        int pageSize = number(call.param("pageSize"), 20);
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++)
            page.add(json(found.get(i)));
        JSONObject answer = ok();
        answer.put("policys", page);
        answer.put("total", found.size());
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * The policy of that number whose insured holds that card number, in force at the occurrence
     * time (the app sends no user: the card number is the proof).
     */
    private ReplacementServer.Reply policyByNo(ReplacementServer.Call call) {
        LocalDateTime time = time(call.param("occurTime"));
        synchronized (policies) {
            for (Policy policy : policies.values())
                if (policy.no.equals(call.param("policyNo")) && policy.cardNo.equals(call.param("cardNo"))
                        && time != null && !time.isBefore(policy.start) && !time.isAfter(policy.end)) {
                    JSONObject answer = ok();
                    answer.put("data", new JSONObject(Map.of("policy", json(policy))));
                    return ReplacementServer.Reply.json(answer);
                }
        }
        return refused(1, "policyNo", "未查询到符合条件的保单");
    }

    /** The cover items of the policies, under each of the claim types asked for (the app sends no user). */
    private ReplacementServer.Reply items(ReplacementServer.Call call) {
        JSONArray typeItems = new JSONArray();
        for (String type : split(call.param("clamisTypes"))) {
            JSONArray policyItems = new JSONArray();
            for (String policyId : split(call.param("policyIds"))) {
                Policy policy = policies.get(policyId);
                if (policy == null || !policy.product.cover.containsKey(type))
                    continue;
                JSONObject item = new JSONObject();
                item.put("policyId", policy.id);
                item.put("policyNo", policy.no);
                item.put("claimsItems", coverItems(policy, type));
                policyItems.add(item);
            }
            if (!policyItems.isEmpty() && TYPES.containsKey(type)) {
                JSONObject typeItem = new JSONObject();
                typeItem.put("parKey", type);
                typeItem.put("parValue", TYPES.get(type));
                typeItem.put("claimsPolicyItems", policyItems);
                typeItems.add(typeItem);
            }
        }
        JSONObject answer = ok();
        answer.put("data", new JSONObject(Map.of("claimsTypeItems", typeItems)));
        return ReplacementServer.Reply.json(answer);
    }

    /** result false: a claim not revoked has the same policy, type, time and a same item (the app sends no user). */
    private synchronized ReplacementServer.Reply check(ReplacementServer.Call call) {
        boolean unique = true;
        for (Map<String, String> entry : list(call.params(), "claimsCheckDTOList")) {
            List<String> items = values(entry, "ensureItemIds");
            for (Claim claim : new ArrayList<>(claims.values())) {
                if (claim.id.equals(call.param("claimisId")) || "12".equals(claim.status)
                        || !claim.form.getString("clamisType").equals(entry.get("clamisType"))
                        || !claim.form.getString("occurTime").equals(entry.get("occurTime")))
                    continue;
                for (Map.Entry<Policy, JSONArray> claimant : claim.claimants.entrySet())
                    if (claimant.getKey().no.equals(entry.get("policyNo")))
                        for (Object item : claimant.getValue())
                            unique &= !items.contains(((JSONObject) item).getString("ensureItemId"));
            }
        }
        JSONObject answer = ok();
        answer.put("result", unique);
        return ReplacementServer.Reply.json(answer);
    }

    private ReplacementServer.Reply add(ReplacementServer.Call call, String loginId) {
        return ReplacementServer.Reply.json(apply(loginId, call.params()));
    }

    /**
     * A new claim of the user's policies in force at its time, with the cover items chosen, from
     * the parameters of the app's apply; answers the claim, or the refusal.
     */
    public synchronized JSONObject apply(String loginId, Map<String, String> params) {
        Claim claim = new Claim();
        JSONObject refusal = fill(claim, loginId, params);
        if (refusal != null)
            return refusal;
        claim.id = "C" + ids.incrementAndGet();
        claim.loginId = loginId;
        claim.reportTime = LocalDateTime.now();
        log(claim, "1", "理赔申请已提交，等待审核");
        claims.put(claim.id, claim);
        JSONObject answer = ok();
        answer.put("claimsApply", json(claim));
        return answer;
    }

    /** A claim of the user still awaiting review, changed to the parameters of the app's update. */
    private synchronized ReplacementServer.Reply update(ReplacementServer.Call call, String loginId) {
        Map<String, String> params = call.params();
        Claim claim = claims.get(params.get("claimisId"));
        if (claim == null || !claim.loginId.equals(loginId))
            return refused(1, "claimisId", "理赔申请不存在");
        if (!"0".equals(claim.status))
            return refused(1, "claimisId", "当前理赔状态不可修改");
        JSONObject refusal = fill(claim, loginId, params);
        if (refusal != null)
            return ReplacementServer.Reply.json(refusal);
        log(claim, "1", "理赔申请已修改，等待审核");
        JSONObject answer = ok();
        answer.put("claimsApply", json(claim));
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * A claim's form and claimants from the parameters of the app's apply or update: the user's
     * policies in force at its time, with the cover items chosen; answers the refusal, or null.
     */
    private JSONObject fill(Claim claim, String loginId, Map<String, String> params) {
        String type = params.get("clamisType");
        LocalDateTime time = time(params.get("occurTime"));
        if (!TYPES.containsKey(type))
            return refusal(1, "clamisType", "请选择理赔项目");
        if (time == null)
            return refusal(1, "occurTime", "请选择发生时间");
        if (isEmpty(params.get("accProcedure")))
            return refusal(1, "accProcedure", "理赔描述不能为空");
        Map<Policy, JSONArray> claimants = new LinkedHashMap<>();
        for (Map<String, String> policyItem : list(params, "claimsPolicyItems")) {
            Policy policy = policy(loginId, policyItem.get("policyId"));
            if (policy == null || time.isBefore(policy.start) || time.isAfter(policy.end))
                return refusal(1, "policyId", "保单不在保障期内");
            JSONArray chosen = new JSONArray();
            for (Map<String, String> item : list(policyItem, "claimsItems"))
                for (Object cover : coverItems(policy, type))
                    if (((JSONObject) cover).getString("ensureItemId").equals(item.get("ensureItemId")))
                        chosen.add(cover);
            if (!chosen.isEmpty())
                claimants.put(policy, chosen);
        }
        if (claimants.isEmpty())
            return refusal(1, "claimsPolicyItems", "请选择理赔项目");
        Product online = null;
        for (Policy policy : claimants.keySet())
            if (policy.product.isOnline())
                online = policy.product;
        if (online != null) {
            if (claimants.size() > 1)
                return refusal(1, "policyId", "在线理赔保单须单独申请");
            String lossType = params.get("clamisMiniType");
            if (name(online.lossTypes.get(type), lossType) == null)
                return refusal(1, "clamisMiniType", "请选择损失类型");
            if (REASONS.containsKey(lossType) && name(REASONS.get(lossType), params.get("claimReason")) == null)
                return refusal(1, "claimReason", "请选择理赔原因");
        }
        claim.claimants.clear();
        claim.claimants.putAll(claimants);
        claim.form = new JSONObject();
        for (String field : Arrays.asList("reportName", "reportMobile", "reportEmail", "clamisType", "occurTime", "flightNo",
                "accProcedure", "occurAddress", "commonCountry", "commonProvince", "commonCity", "commonArea"))
            claim.form.put(field, params.get(field));
        if (online != null) {
            for (String field : ONLINE_FIELDS)
                claim.form.put(field, params.get(field));
            claim.form.put("clamisMiniTypeStr", name(online.lossTypes.get(type), params.get("clamisMiniType")));
            claim.form.put("claimReasonStr", name(REASONS.get(params.get("clamisMiniType")), params.get("claimReason")));
        }
        return null;
    }

    /** A claim; one of another user is refused with ret 2 (no right to see it). */
    private ReplacementServer.Reply get(ReplacementServer.Call call, String loginId) {
        Claim claim = claims.get(call.param("claimisId"));
        if (claim == null)
            return refused(1, "claimisId", "理赔申请不存在");
        if (!claim.loginId.equals(loginId)) {
            JSONObject answer = new JSONObject();
            answer.put("ret", 2);
            answer.put("msg", new JSONObject(Map.of("ret", 2, "msg", "无权查看该理赔申请")));
            return ReplacementServer.Reply.json(answer);
        }
        JSONObject answer = ok();
        answer.put("claimsApply", json(claim));
        return ReplacementServer.Reply.json(answer);
    }

    /** The user's claims in progress ("1") or ended ("2"), the newest first, a page of them. */
    private ReplacementServer.Reply records(ReplacementServer.Call call, String loginId) {
        List<Claim> all = userClaims(loginId, null);
        List<Claim> found = userClaims(loginId, "1".equals(call.param("claimsApplyStatus")));
        int pageNo = number(call.param("pageNo"), 1);
        int pageSize = number(call.param("pageSize"), 5);
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++)
            page.add(json(found.get(i)));
        JSONObject answer = ok();
        answer.put("allStatusNum", all.size());
        answer.put("total", found.size());
        answer.put("claimsApplys", page);
        return ReplacementServer.Reply.json(answer);
    }

    /** The materials a claim of the user asks for, with the pictures uploaded, and its bank account. */
    private ReplacementServer.Reply materials(ReplacementServer.Call call, String loginId) {
        Claim claim = claims.get(call.param("claimsId"));
        if (claim == null || !claim.loginId.equals(loginId))
            return refused(1, "claimsId", "理赔申请不存在");
        JSONObject answer = ok();
        answer.put("claimsMaterials", materials(claim));
        answer.put("claimsBank", claim.bank);
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply banks() {
        JSONArray banks = new JSONArray();
        for (int i = 0; i < BANKS.length; i++) {
            JSONObject bank = new JSONObject();
            bank.put("id", String.valueOf(i + 1));
            bank.put("code", BANKS[i][0]);
            bank.put("name", BANKS[i][1]);
            bank.put("sort", String.valueOf(i + 1));
            bank.put("status", "1");
            banks.add(bank);
        }
        JSONObject answer = ok();
        answer.put("hotBanks", banks);
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * A picture of a material (clamisDmLinkId) of a claim of the user awaiting its materials, sent
     * as multipart form data: kept, and added to the material. The app reads this answer byte by
     * byte, so it stays ASCII.
     */
    private synchronized ReplacementServer.Reply upload(ReplacementServer.Call call) throws Exception {
        Map<String, String> fields = call.form;
        if (!SigningApi.isSigned(fields))
            return refused(1, "sig", "sign error");
        String loginId = AccountApi.tokenUser(fields.get("token"));
        if (loginId == null || !loginId.equals(fields.get("loginId")))
            return refused(3, "token", "token expired");
        Material material = null;
        for (Claim claim : userClaims(loginId, null))
            for (Material each : claim.materials)
                if ("1".equals(claim.status) && String.valueOf(each.linkId).equals(fields.get("clamisDmLinkId")))
                    material = each;
        byte[] file = call.files.get("file");
        if (material == null || file == null || file.length == 0)
            return refused(1, "clamisDmLinkId", "no such material");
        String fileIdEn = UUID.randomUUID().toString().replace("-", "");
        files.put(fileIdEn, file);
        JSONObject attach = new JSONObject();
        attach.put("attType", number(fields.get("linkType"), 39));
        attach.put("attUrl", server.url() + "/api/filetransfer/download?fileIdEn=" + fileIdEn);
        attach.put("fileIdEn", fileIdEn);
        material.attachs.add(attach);
        JSONObject answer = ok();
        answer.put("fileIdEn", fileIdEn);
        answer.put("attachDTO", attach);
        return ReplacementServer.Reply.json(answer);
    }

    /** An uploaded picture; its id is its key (the app adds its signature parameters to the address). */
    private ReplacementServer.Reply download(ReplacementServer.Call call) {
        byte[] file = files.get(call.param("fileIdEn"));
        return file == null ? ReplacementServer.Reply.status(404, "no such file")
                : ReplacementServer.Reply.bytes(file.length > 1 && file[0] == (byte) 0x89 ? "image/png" : "image/jpeg", file);
    }

    /**
     * Takes an uploaded picture (fileIdEn) off its material, for a claim of the user awaiting its
     * materials, and drops the file. The app reads this answer through ClaimsAttachDeleteResp,
     * whose own ret (its field retX, named so in the JSON the app parses) is the error: 0 or
     * absent is done, any other value failed. So a refusal carries it beside ret.
     */
    private synchronized ReplacementServer.Reply deleteAttach(ReplacementServer.Call call) throws Exception {
        if (!SigningApi.isSigned(call.params(), call::values))
            return deleteRefused(1, "sig", "签名错误");
        String loginId = AccountApi.tokenUser(call.param("token"));
        if (loginId == null || !loginId.equals(call.param("loginId")))
            return refused(3, "token", "登录已失效，请重新登录");
        String fileIdEn = call.param("fileIdEn");
        for (Claim claim : userClaims(loginId, null))
            for (Material material : claim.materials)
                for (JSONObject attach : material.attachs)
                    if (attach.getString("fileIdEn").equals(fileIdEn)) {
                        if (!"1".equals(claim.status))
                            return deleteRefused(1, "fileIdEn", "当前理赔状态不可删除材料");
                        material.attachs.remove(attach);
                        files.remove(fileIdEn);
                        claim.updateTime = LocalDateTime.now();
                        return ReplacementServer.Reply.json(ok());
                    }
        return deleteRefused(1, "fileIdEn", "材料图片不存在");
    }

    private static ReplacementServer.Reply deleteRefused(int ret, String field, String message) {
        JSONObject answer = refusal(ret, field, message);
        answer.put("retX", ret);
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * The materials and bank account of a claim awaiting them: the pictures the app still lists
     * stay, the others go. A save keeps the claim as it is; a submit needs every material and the
     * account, and puts the materials under review.
     */
    private synchronized ReplacementServer.Reply submit(ReplacementServer.Call call, String loginId) {
        Map<String, String> params = call.params();
        Claim claim = claims.get(params.get("claimisId"));
        if (claim == null || !claim.loginId.equals(loginId))
            return refused(1, "claimisId", "理赔申请不存在");
        if (!"1".equals(claim.status))
            return refused(1, "claimisId", "当前理赔状态不可提交材料");
        List<String> kept = new ArrayList<>();
        for (Map<String, String> material : list(params, "claimsMaterials"))
            for (Map<String, String> attach : list(material, "claimsAttachs"))
                kept.add(attach.get("attUrl"));
        for (Material material : claim.materials)
            material.attachs.removeIf(attach -> !kept.contains(attach.getString("attUrl")));
        JSONObject bank = new JSONObject();
        for (String field : Arrays.asList("bankType", "bankName", "bankAccount", "accountName"))
            bank.put(field, params.get("claimsBank." + field));
        claim.bank = bank;
        claim.updateTime = LocalDateTime.now();
        if (!Boolean.parseBoolean(params.get("saveFlag"))) {
            for (Material material : claim.materials)
                if (material.attachs.isEmpty())
                    return refused(1, "claimsMaterials", kindName(material) + "材料不能为空");
            for (String field : bank.keySet())
                if (isEmpty(bank.getString(field)))
                    return refused(1, "claimsBank", "请填写收款账户");
            claim.status = "2";
            for (Material material : claim.materials)
                material.auditStatus = 1;
            log(claim, "2", "理赔材料已提交，等待审核");
        }
        JSONObject answer = ok();
        answer.put("claimsApply", json(claim));
        return ReplacementServer.Reply.json(answer);
    }

    /** Revokes a claim of the user still awaiting review: it ends as revoked ("12"), with the user's remark. */
    private synchronized ReplacementServer.Reply revoke(ReplacementServer.Call call, String loginId) {
        Claim claim = claims.get(call.param("claimsId"));
        if (claim == null || !claim.loginId.equals(loginId))
            return refused(1, "claimsId", "理赔申请不存在");
        if (!"0".equals(claim.status))
            return refused(1, "claimsId", "当前理赔状态不可撤销");
        if (isEmpty(call.param("cancelType")) || isEmpty(call.param("claimsRemark")))
            return refused(1, "claimsRemark", "请填写撤销类型与备注");
        claim.status = "12";
        claim.remark = call.param("claimsRemark");
        claim.process.add("5");
        log(claim, "5", "理赔申请已撤销");
        return ReplacementServer.Reply.json(ok());
    }

    /** The user confirms the payout of a paid claim of theirs ("7"): it ends as confirmed ("10"). */
    private synchronized ReplacementServer.Reply confirm(ReplacementServer.Call call, String loginId) {
        Claim claim = claims.get(call.param("claimisId"));
        if (claim == null || !claim.loginId.equals(loginId))
            return refused(1, "claimisId", "理赔申请不存在");
        if (!"7".equals(claim.status))
            return refused(1, "claimisId", "当前理赔状态不可确认收款");
        claim.status = "10";
        log(claim, "5", "已确认收款");
        JSONObject answer = ok();
        answer.put("claimsPayStatus", true);
        return ReplacementServer.Reply.json(answer);
    }

    private void log(Claim claim, String process, String content) {
        claim.updateTime = LocalDateTime.now();
        JSONObject log = new JSONObject();
        log.put("currenLogProcess", process);
        log.put("status", claim.status);
        log.put("addTime", claim.updateTime.format(TIME));
        log.put("logContent", content);
        claim.logs.add(log);
    }

    /** The user's claims, the newest first: all (inProgress null), those in progress or those ended. */
    private List<Claim> userClaims(String loginId, Boolean inProgress) {
        List<Claim> found = new ArrayList<>();
        synchronized (claims) {
            for (Claim claim : claims.values())
                if (claim.loginId.equals(loginId) && (inProgress == null || inProgress == inProgress(claim)))
                    found.add(0, claim);
        }
        return found;
    }

    /** Awaiting review, materials or payment (0 to 6); 7 to 12 have ended. */
    private static boolean inProgress(Claim claim) {
        return Integer.parseInt(claim.status) <= 6;
    }

    private List<Policy> userPolicies(String loginId) {
        List<Policy> found = new ArrayList<>();
        synchronized (policies) {
            for (Policy policy : policies.values())
                if (policy.loginId.equals(loginId))
                    found.add(policy);
        }
        return found;
    }

    /** A policy of the user, or null. */
    private Policy policy(String loginId, String policyId) {
        Policy policy = policyId == null ? null : policies.get(policyId);
        return policy != null && policy.loginId.equals(loginId) ? policy : null;
    }

    private static JSONArray types(Iterable<String> keys) {
        JSONArray types = new JSONArray();
        for (String key : keys) {
            JSONObject type = new JSONObject();
            type.put("parKey", key);
            type.put("parValue", TYPES.get(key));
            types.add(type);
        }
        return types;
    }

    /** The loss types of an online-claims policy, each under its claim type (parKey), as the app's ClaimsType reads them. */
    private static JSONArray lossTypes(Policy policy) {
        JSONArray lossTypes = new JSONArray();
        if (policy == null)
            return lossTypes;
        for (Map.Entry<String, String[]> entry : policy.product.lossTypes.entrySet())
            for (int i = 0; i < entry.getValue().length; i += 2) {
                JSONObject lossType = new JSONObject();
                lossType.put("parKey", entry.getKey());
                lossType.put("parValue", TYPES.get(entry.getKey()));
                lossType.put("parValueOne", entry.getValue()[i]);
                lossType.put("parValueTwo", entry.getValue()[i + 1]);
                lossTypes.add(lossType);
            }
        return lossTypes;
    }

    /**
     * The reasons of a loss type of an online-claims policy, as the app's ClaimsReason reads them:
     * the code is both parKey (the reasons' own request keys them so) and parValueOne (the claim
     * types' answer keys them so), the name parValueTwo.
     */
    private static JSONArray reasons(Policy policy, String lossType) {
        JSONArray reasons = new JSONArray();
        String[] found = null;
        for (String[] lossTypes : policy == null ? List.<String[]>of() : policy.product.lossTypes.values())
            if (name(lossTypes, lossType) != null)
                found = REASONS.get(lossType);
        for (int i = 0; found != null && i < found.length; i += 2) {
            JSONObject reason = new JSONObject();
            reason.put("parKey", found[i]);
            reason.put("parValueOne", found[i]);
            reason.put("parValueTwo", found[i + 1]);
            reasons.add(reason);
        }
        return reasons;
    }

    /** The name of a code among codes and names, or null. */
    private static String name(String[] codesAndNames, String code) {
        for (int i = 0; codesAndNames != null && code != null && i < codesAndNames.length; i += 2)
            if (codesAndNames[i].equals(code))
                return codesAndNames[i + 1];
        return null;
    }

    private static JSONArray coverItems(Policy policy, String type) {
        JSONArray items = new JSONArray();
        String[] cover = policy.product.cover.get(type);
        for (int i = 0; cover != null && i < cover.length; i += 2) {
            JSONObject item = new JSONObject();
            item.put("clamisItemId", policy.id + "-" + cover[i]);
            item.put("ensureItemId", cover[i]);
            item.put("ensureItemName", cover[i + 1]);
            items.add(item);
        }
        return items;
    }

    private static JSONObject json(Policy policy) {
        JSONObject json = new JSONObject();
        json.put("policyId", policy.id);
        json.put("policyNo", policy.no);
        json.put("prodName", policy.product.name);
        json.put("insuredName", policy.insuredName);
        json.put("insuredTitle", "被保险人");
        json.put("cardType", "1");
        json.put("cardTypeName", "身份证");
        json.put("cardNo", policy.cardNo);
        json.put("insurancePeriodStartStr", policy.start.format(TIME));
        json.put("insurancePeriodEndStr", policy.end.format(TIME));
        json.put("claimsTypes", types(policy.product.cover.keySet()));
        json.put("onlineClaimsFlag", policy.product.isOnline());
        return json;
    }

    private JSONArray materials(Claim claim) {
        JSONArray materials = new JSONArray();
        for (Material material : claim.materials) {
            JSONObject json = new JSONObject();
            json.put("clamisDmLinkId", material.linkId);
            json.put("materialId", "M" + material.linkId);
            json.put("materialKind", material.kind);
            json.put("materialDisplayName", material.displayName);
            json.put("transferForm", 0);
            json.put("auditStatus", material.auditStatus);
            json.put("claimsAttachs", new JSONArray(new ArrayList<>(material.attachs)));
            materials.add(json);
        }
        return materials;
    }

    /** The claim as the app's ClaimsApply reads it. */
    private synchronized JSONObject json(Claim claim) {
        JSONObject json = new JSONObject(new LinkedHashMap<>(claim.form));
        json.put("claimisId", claim.id);
        json.put("loginId", claim.loginId);
        json.put("occurProcedure", claim.form.getString("accProcedure"));
        json.put("clamisStatus", claim.status);
        json.put("claimsProcess", String.join("-", claim.process));
        json.put("clamisRemark", claim.remark);
        json.put("claimsAmtInsurer", claim.paid);
        json.put("reportTime", claim.reportTime.format(MINUTES));
        json.put("updateTime", claim.updateTime.format(MINUTES));
        json.put("claimsOperLogs", new JSONArray(new ArrayList<>(claim.logs)));
        JSONArray claimants = new JSONArray();
        for (Map.Entry<Policy, JSONArray> entry : claim.claimants.entrySet()) {
            JSONObject claimant = new JSONObject();
            claimant.put("clamisDetailsId", claim.id + "-" + entry.getKey().id);
            claimant.put("name", entry.getKey().insuredName);
            claimant.put("claimsPolicy", json(entry.getKey()));
            claimant.put("claimsItems", entry.getValue());
            if (claimants.isEmpty())
                claimant.put("claimsMaterials", materials(claim));
            claimants.add(claimant);
        }
        json.put("claimants", claimants);
        return json;
    }

    /** The names the app gives the material kinds (ClaimsMaterial.getMaterialKindDes). */
    private static String kindName(Material material) {
        String[] names = {"身份证", "护照", "登机牌", "延误证明", "取消证明", "其他", "理赔申请书", "港澳通行证", "银行卡"};
        return material.displayName != null ? material.displayName : names[Integer.parseInt(material.kind)];
    }

    /** The entries of an indexed list parameter, name[i].field=value, in index order: each the map of its fields. */
    private static List<Map<String, String>> list(Map<String, String> params, String name) {
        TreeMap<Integer, Map<String, String>> entries = new TreeMap<>();
        Pattern pattern = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]\\.(.+)");
        for (Map.Entry<String, String> param : params.entrySet()) {
            Matcher matcher = pattern.matcher(param.getKey());
            if (matcher.matches())
                entries.computeIfAbsent(Integer.parseInt(matcher.group(1)), i -> new LinkedHashMap<>()).put(matcher.group(2), param.getValue());
        }
        return new ArrayList<>(entries.values());
    }

    /** The values of an indexed list parameter, name[i]=value, in index order. */
    private static List<String> values(Map<String, String> params, String name) {
        TreeMap<Integer, String> values = new TreeMap<>();
        Pattern pattern = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]");
        for (Map.Entry<String, String> param : params.entrySet()) {
            Matcher matcher = pattern.matcher(param.getKey());
            if (matcher.matches())
                values.put(Integer.parseInt(matcher.group(1)), param.getValue());
        }
        return new ArrayList<>(values.values());
    }

    private static List<String> split(String joined) {
        List<String> values = new ArrayList<>();
        for (String value : joined == null ? new String[0] : joined.split(","))
            if (!value.isEmpty())
                values.add(value);
        return values;
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
