/*
 * Stand-in for the customer-service endpoints of the app's API server: what a logged-in user picks
 * to send to customer service (customerservice.activity.SelectXyzOperationActivity). The user's
 * policies (/api/kefu/getPolicyInfo) and orders (/api/kefu/getOrderInfo), the plans the user
 * browsed (/api/footprint/v2/search, newest first, a page at a time; /api/footprint/clean empties them) and the plans of a list of
 * ids (/api/product/plans/get) from a small catalogue, and one plan by its id (/api/product/plan/get,
 * asked by IAppJumpService.getProductData for the chat's card). Kept in memory by login id; tests add a
 * user's policies, orders and browsed plans. Every request must be signed, and the kefu and
 * footprint lists need the user's token (AccountApi).
 */
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomerServiceApi {
    private static final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    private static final Map<String, List<JSONObject>> policies = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    private static final Map<String, Deque<String>> browsed = new ConcurrentHashMap<>();

    static {
        plan("101", "畅行无忧意外险", "58", "88", "1年", "18-65周岁", "1");
        plan("102", "安心百万医疗险", "136", "199", "1年", "0-60周岁", "1");
        plan("103", "出境旅行保障", "35", "50", "7天", "1-80周岁", "0");
    }

    static void install(ReplacementServer server) {
        server.route("/api/kefu/getPolicyInfo", SigningApi.signed(AccountApi.loggedIn((call, user) -> list("policy", policies, user))));
        server.route("/api/kefu/getOrderInfo", SigningApi.signed(AccountApi.loggedIn((call, user) -> list("order", orders, user))));
        server.route("/api/footprint/v2/search", SigningApi.signed(AccountApi.loggedIn(CustomerServiceApi::footprints)));
        server.route("/api/footprint/clean", SigningApi.signed(AccountApi.loggedIn((call, user) -> {
            browsed.remove(user.loginId);
            return ReplacementServer.Reply.json(ok());
        })));
        server.route("/api/product/plans/get", SigningApi.signed(CustomerServiceApi::plans));
        server.route("/api/product/plan/get", SigningApi.signed(CustomerServiceApi::planOfId));
    }

    /** A policy of the user for a plan of the catalogue, at the plan's price. */
    public static void addPolicy(String loginId, String policyNo, String planId, String status, String applicant, String... insured) {
        JSONObject plan = catalogue.get(planId);
        JSONObject policy = new JSONObject();
        policy.put("policyNo", policyNo);
        policy.put("productName", plan.getString("name"));
        policy.put("status", status);
        policy.put("applicantName", applicant);
        policy.put("totalPrice", plan.getString("discountPrice"));
        policy.put("totalPriceDecimal", "00");
        policy.put("insuredName", names(insured));
        policies.computeIfAbsent(loginId, id -> new CopyOnWriteArrayList<>()).add(policy);
    }

    /** An order of the user for one plan a person each insured: the order's price is the plan's times the insured. */
    public static void addOrder(String loginId, String orderNo, String planId, String status, String applicant, String... insured) {
        JSONObject plan = catalogue.get(planId);
        String total = String.valueOf(Integer.parseInt(plan.getString("discountPrice")) * insured.length);
        JSONObject product = new JSONObject();
        product.put("productName", plan.getString("name"));
        product.put("productPrice", plan.getString("discountPrice"));
        product.put("insuredName", names(insured));
        JSONObject order = new JSONObject();
        order.put("orderNo", orderNo);
        order.put("status", status);
        order.put("applicantName", applicant);
        order.put("totalPrice", total);
        order.put("totalPriceDecimal", "00");
        order.put("actualPrice", total);
        order.put("actualPriceDecimal", "00");
        JSONArray products = new JSONArray();
        products.add(product);
        order.put("product", products);
        orders.computeIfAbsent(loginId, id -> new CopyOnWriteArrayList<>()).add(order);
    }

    /** The user looked at a plan: it goes to the top of the user's footprints, once. */
    public static void browse(String loginId, String planId) {
        Deque<String> records = browsed.computeIfAbsent(loginId, id -> new ConcurrentLinkedDeque<>());
        records.remove(planId);
        records.addFirst(planId);
    }

    private static ReplacementServer.Reply list(String name, Map<String, List<JSONObject>> lists, AccountApi.User user) {
        JSONObject answer = ok();
        answer.put(name, lists.getOrDefault(user.loginId, new ArrayList<>()));
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply footprints(ReplacementServer.Call call, AccountApi.User user) {
        List<String> records = new ArrayList<>(browsed.getOrDefault(user.loginId, new ConcurrentLinkedDeque<>()));
        int size = Integer.parseInt(call.param("pageSize"));
        int from = Math.min(records.size(), (Integer.parseInt(call.param("pageNo")) - 1) * size);
        JSONArray page = new JSONArray();
        for (String planId : records.subList(from, Math.min(records.size(), from + size))) {
            JSONObject plan = catalogue.get(planId);
            JSONObject record = new JSONObject();
            record.put("planId", Integer.parseInt(planId));
            record.put("name", plan.getString("name"));
            record.put("discountPrice", plan.getString("discountPrice"));
            record.put("marketPrice", plan.getString("marketPrice"));
            record.put("largeUrl", plan.getString("largeUrl"));
            page.add(record);
        }
        JSONObject answer = ok();
        answer.put("packPlanDtos", page);
        answer.put("total", records.size());
        return ReplacementServer.Reply.json(answer);
    }

    /** The plans of the ids asked for (planIds, one parameter each), in that order; unknown ids are left out. */
    private static ReplacementServer.Reply plans(ReplacementServer.Call call) {
        JSONArray plans = new JSONArray();
        for (String pair : new String(call.body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            if (kv.length == 2 && key.startsWith("planIds") && catalogue.containsKey(URLDecoder.decode(kv[1], StandardCharsets.UTF_8)))
                plans.add(catalogue.get(URLDecoder.decode(kv[1], StandardCharsets.UTF_8)));
        }
        JSONObject answer = ok();
        answer.put("plans", plans);
        return ReplacementServer.Reply.json(answer);
    }

    /** The plan of the id asked for (planId); an unknown id is refused. */
    private static ReplacementServer.Reply planOfId(ReplacementServer.Call call) {
        JSONObject plan = catalogue.get(String.valueOf(call.param("planId")));
        if (plan == null)
            return refused("planId", "产品不存在");
        JSONObject answer = ok();
        answer.put("plan", plan);
        return ReplacementServer.Reply.json(answer);
    }

    private static void plan(String planId, String name, String price, String marketPrice, String period, String ages, String status) {
        JSONObject plan = new JSONObject();
        plan.put("planId", planId);
        plan.put("planIdEn", "EN" + planId);
        plan.put("name", name);
        plan.put("insComName", "示例保险公司");
        plan.put("discountPrice", price);
        plan.put("marketPrice", marketPrice);
        plan.put("largeUrl", "/files/plan" + planId + ".png");
        plan.put("status", status);
        plan.put("protectionPeriod", description(period));
        plan.put("underwAge", description(ages));
        catalogue.put(planId, plan);
    }

    private static JSONObject description(String text) {
        JSONObject value = new JSONObject();
        value.put("description", text);
        return value;
    }

    private static JSONArray names(String... insured) {
        JSONArray names = new JSONArray();
        for (String name : insured) {
            JSONObject entry = new JSONObject();
            entry.put("name", name);
            names.add(entry);
        }
        return names;
    }
}
