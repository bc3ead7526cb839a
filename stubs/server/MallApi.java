/*
 * Stand-in for the integral mall's API (business/intergralmall): a small catalogue of gifts and
 * topics, a points balance, its details and the redeem orders of each user, in memory. A new user
 * is given the start balance; a redeem takes the points of the gifts and makes an order, each a
 * details entry; one the balance doesn't cover is refused, and so is one whose SMS code (checkCode)
 * is not the code sent to its mobile (AccountApi). Points earned elsewhere (SignApi's sign-ins,
 * CoreApi's rating of the app) go into the same balance and details. Every request
 * is signed (SigningApi); errors are answered the way CommonResultCallBack reads them,
 * {"ret":1,"msg":{"<field>":"<message>"}}.
 */
package server;

import static server.ReplacementServer.number;
import static server.ReplacementServer.ok;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MallApi {
    /** The balance a user starts with. */
    public static final int START_POINTS = 2000;

    /** Gift attributes: a thing sent by post, or a recharge. */
    private static final int ENTITY = 1;
    private static final int VIRTUAL = 2;

    private static MallApi instance;

    /** The gift classes: key and name, in the order the list shows them. */
    private final Map<String, String> classes = new LinkedHashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    /** Topics by position key (adv_...): title and the ids of their pictures. */
    private final Map<String, String[]> topics = new LinkedHashMap<>();
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    /** Each user's points details (PointsDetails), the newest first. */
    private final Map<String, List<JSONObject>> details = new ConcurrentHashMap<>();
    private final AtomicLong orderNo = new AtomicLong(100000);

    /** One gift of the catalogue. promotType: 0 none, 10 special price, 11 seckill. */
    private static class Gift {
        final String id;
        final String name;
        final String classKey;
        final int attribute;
        final int points;
        final String price;
        final int heat;
        /** On offer to every user: the "专享" list and the mall home's row. */
        boolean exclusive;
        int promotType;
        int promotPoints;
        int limitCount;
        String dynamicKey;
        String dynamicName;

        Gift(String id, String name, String classKey, int attribute, int points, String price, int heat) {
            this.id = id;
            this.name = name;
            this.classKey = classKey;
            this.attribute = attribute;
            this.points = points;
            this.price = price;
            this.heat = heat;
        }

        String promotId() {
            return promotType == 0 ? null : "P" + id;
        }
    }

    static void install(ReplacementServer server) {
        instance = new MallApi();
        server.route("/api/gift/search", SigningApi.signed(instance::search));
        server.route("/api/gift/show/", SigningApi.signed(instance::show));
        server.route("/api/n/gift/special/", SigningApi.signed(instance::special));
        server.route("/api/gift/calculate", SigningApi.signed(instance::calculate));
        server.route("/api/gift/exchange/", SigningApi.signed(instance::exchange));
        server.route("/api/gift/order/search", SigningApi.signed(instance::orderSearch));
        server.route("/api/gift/order/detail", SigningApi.signed(instance::orderDetail));
        server.route("/api/topics/search", SigningApi.signed(instance::topicSearch));
        server.route("/api/n/user/userPoints", SigningApi.signed(instance::userPoints));
        server.route("/api/user/pointList", SigningApi.signed(instance::pointList));
    }

    /** The mall of the running server. */
    public static MallApi get() {
        ReplacementServer.get();
        return instance;
    }

    private MallApi() {
        classes.put("digital", "数码");
        classes.put("home", "家居");
        classes.put("card", "卡券");

        gifts.add(new Gift("1001", "蓝牙耳机", "digital", ENTITY, 1800, "199", 320));
        gifts.add(new Gift("1002", "移动电源", "digital", ENTITY, 900, "99", 510));
        gifts.add(new Gift("1003", "智能手环", "digital", ENTITY, 2600, "259", 150));
        gifts.add(new Gift("2001", "保温杯", "home", ENTITY, 450, "59", 430));
        gifts.add(new Gift("2002", "收纳箱", "home", ENTITY, 300, "39", 80));
        gifts.add(new Gift("3001", "话费充值10元", "card", VIRTUAL, 100, "10", 980));
        gifts.add(new Gift("3002", "视频会员月卡", "card", VIRTUAL, 250, "25", 640));
        Gift special = gifts.get(1);
        special.promotType = 10;
        special.promotPoints = 600;
        special.limitCount = 1;
        for (Gift gift : gifts) {
            gift.exclusive = gift.promotType != 0 || gift.points <= 450;
            if (gift.attribute == VIRTUAL) {
                gift.dynamicKey = "tel_number";
                gift.dynamicName = "充值手机号";
            }
        }

        topics.put("adv_100_04_01", new String[]{"兑换中心", "banner-1", "banner-2", "banner-3"});
        topics.put("adv_100_07_01", new String[]{"已兑换礼品展示", "shown-1"});
        for (int i = 1; i <= 4; i++) {
            topics.put("adv_100_10_0" + i, new String[]{"积分热兑" + i, "hot-" + i});
            topics.put("adv_100_06_0" + i, new String[]{"赚积分" + i, "earn-" + i});
        }
    }

    /** Sets a user's balance. */
    public void setPoints(String loginId, int value) {
        points.put(loginId, value);
    }

    /** Adds points a user earned to the balance, with a details entry. */
    public synchronized void earn(String loginId, int value, String remark) {
        points.put(loginId, points(loginId) + value);
        details(loginId).add(0, detail(true, value, remark));
    }

    /** A user's balance; no user has none. */
    public int points(String loginId) {
        return loginId == null ? 0 : points.computeIfAbsent(loginId, k -> {
            details(k).add(detail(true, START_POINTS, "新用户赠送积分"));
            return START_POINTS;
        });
    }

    /** A user's points details, the newest first. */
    public List<JSONObject> details(String loginId) {
        return details.computeIfAbsent(loginId, k -> new ArrayList<>());
    }

    private static JSONObject detail(boolean added, int value, String remark) {
        JSONObject detail = new JSONObject();
        detail.put("addPoints", added);
        detail.put("points", value);
        detail.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        detail.put("remark", remark);
        return detail;
    }

    /** A user's orders, the newest first. */
    public List<JSONObject> orders(String loginId) {
        return loginId == null ? new ArrayList<>() : orders.computeIfAbsent(loginId, k -> new ArrayList<>());
    }

    /** The gifts of a class, or with no class the gifts on offer (the "专享" list); filtered, sorted and paged. */
    private ReplacementServer.Reply search(ReplacementServer.Call call) {
        String classKey = call.param("classKey");
        String attribute = call.param("giftAttribute");
        String range = call.param("points");
        List<Gift> found = new ArrayList<>();
        for (Gift gift : gifts) {
            if (classKey == null ? !gift.exclusive : !gift.classKey.equals(classKey))
                continue;
            if (attribute != null && !attribute.isEmpty() && !"0".equals(attribute) && !attribute.equals(String.valueOf(gift.attribute)))
                continue;
            if (range != null && !inRange(gift.points, range))
                continue;
            found.add(gift);
        }
        String orderType = call.param("orderType");
        if ("1".equals(orderType))
            found.sort(Comparator.comparingInt(g -> g.points));
        else if ("2".equals(orderType))
            found.sort(Comparator.comparingInt((Gift g) -> g.points).reversed());
        else if ("3".equals(orderType))
            found.sort(Comparator.comparingInt((Gift g) -> g.heat).reversed());
        int pageNo = number(call.param("pageNo"), 1);
        int pageSize = number(call.param("pageSize"), 20);
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++)
            page.add(giftInfo(found.get(i)));
        JSONArray classList = new JSONArray();
        for (Map.Entry<String, String> entry : classes.entrySet()) {
            JSONObject parameter = new JSONObject();
            parameter.put("bizType", "T_TYPE_GIFT_CLASS");
            parameter.put("bizKey", entry.getKey());
            parameter.put("bizValue", entry.getValue());
            classList.add(new JSONObject(Map.of("baseBizParameter", parameter)));
        }
        JSONObject answer = ok();
        answer.put("classkey", classKey);
        answer.put("totalNum", found.size());
        answer.put("giftList", page);
        answer.put("classList", classList);
        return ReplacementServer.Reply.json(answer);
    }

    /** "a-b": from a up to, not including, b; "a": a and more. */
    private static boolean inRange(int value, String range) {
        String[] bounds = range.split("-");
        int from = number(bounds[0], 0);
        return value >= from && (bounds.length < 2 || value < number(bounds[1], Integer.MAX_VALUE));
    }

    private ReplacementServer.Reply show(ReplacementServer.Call call) {
        Gift gift = gift(call.param("giftId"));
        if (gift == null)
            return refused("giftId", "礼品不存在");
        JSONObject answer = ok();
        answer.put("giftInfo", giftInfo(gift));
        return ReplacementServer.Reply.json(answer);
    }

    /** The gifts on offer and the user's points. */
    private ReplacementServer.Reply special(ReplacementServer.Call call) {
        JSONArray list = new JSONArray();
        for (Gift gift : gifts)
            if (gift.exclusive)
                list.add(giftInfo(gift));
        JSONObject point = new JSONObject();
        int balance = points(call.param("loginId"));
        point.put("total", balance);
        point.put("useAble", balance);
        JSONObject answer = ok();
        answer.put("eclusiveGiftlist", list);
        answer.put("totalNum", list.size());
        answer.put("point", point);
        return ReplacementServer.Reply.json(answer);
    }

    /**
     * The points of giftNum of a gift, and how many the user has bought at its promotion
     * (buyCount): the promotion's points for what is left of its limit, the gift's for the rest.
     */
    private ReplacementServer.Reply calculate(ReplacementServer.Call call) {
        String loginId = call.param("loginId");
        Gift gift = gift(call.param("giftId"));
        if (gift == null)
            return refused("giftId", "礼品不存在");
        int count = number(call.param("giftNum"), 1);
        int promoted = promoted(loginId, gift, call.param("activityId"), count);
        JSONObject answer = ok();
        answer.put("buyCount", boughtAtPromotion(loginId, gift));
        answer.put("totalPoint", String.valueOf(total(gift, count, promoted)));
        return ReplacementServer.Reply.json(answer);
    }

    /** Redeems giftNum of a gift, paid with the SMS code sent to the form's mobile. */
    private ReplacementServer.Reply exchange(ReplacementServer.Call call) {
        if (!AccountApi.useCode(call.param("mobile"), call.param("checkCode")))
            return refused("checkCode", "验证码错误");
        String refusal = redeem(call.param("loginId"), call.param("giftId"), number(call.param("giftNum"), 1),
                call.param("promotActivityIdEn"), call.params());
        return refusal == null ? ReplacementServer.Reply.json(ok()) : refused("gift", refusal);
    }

    /**
     * Redeems count of a gift for a user, the form's values in params: refused (the message
     * returned) when the user's points don't cover it, else takes them and makes an order.
     */
    public String redeem(String loginId, String giftId, int count, String activityId, Map<String, String> params) {
        Gift gift = gift(giftId);
        if (loginId == null || loginId.isEmpty())
            return "请先登录";
        if (gift == null)
            return "礼品不存在";
        synchronized (this) {
            int promoted = promoted(loginId, gift, activityId, count);
            int total = total(gift, count, promoted);
            int balance = points(loginId);
            if (balance < total)
                return "积分不足";
            points.put(loginId, balance - total);
            details(loginId).add(0, detail(false, total, "兑换" + gift.name));
            JSONObject order = order(params, gift, count, total);
            order.put("promoted", promoted);
            orders(loginId).add(0, order);
        }
        return null;
    }

    private JSONObject order(Map<String, String> params, Gift gift, int count, int total) {
        long no = orderNo.incrementAndGet();
        String id = "GR" + no;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // a recharge is done at once; a thing waits to be sent
        String status = gift.attribute == VIRTUAL ? "2" : "1";
        JSONObject record = new JSONObject();
        record.put("redeemRecordId", id);
        record.put("orderStatus", status);
        record.put("contactTel", params.get("mobile"));
        record.put("addTime", now);
        JSONObject details = new JSONObject();
        details.put("redeemRecordId", id);
        details.put("redeemRecordIdOri", no);
        details.put("giftId", Long.parseLong(gift.id));
        details.put("giftName", gift.name);
        details.put("exchangeCount", count);
        details.put("giftNumber", count);
        details.put("singlePoints", gift.points);
        details.put("totalPoints", total);
        details.put("exchangePoints", total);
        details.put("giftDeliveryStatus", Long.parseLong(status));
        details.put("giftAttribute", String.valueOf(gift.attribute));
        details.put("imgUrls", new String[]{imgPath(gift)});
        details.put("addTime", now);
        JSONArray shows = new JSONArray();
        if (gift.dynamicKey != null) {
            JSONObject show = new JSONObject();
            show.put("itemDisplayName", gift.dynamicName);
            show.put("itemValue", params.get(gift.dynamicKey));
            shows.add(show);
        }
        JSONObject order = new JSONObject();
        order.put("giftOrder", record);
        order.put("giftOrderDetails", new JSONArray(List.of(details)));
        order.put("giftVirtualShows", shows);
        return order;
    }

    /** The user's order lines, the newest first; status 1 waiting, 2 sent, none all. */
    private ReplacementServer.Reply orderSearch(ReplacementServer.Call call) {
        String status = call.param("status");
        List<Object> found = new ArrayList<>();
        for (JSONObject order : orders(call.param("loginId"))) {
            for (Object details : order.getJSONArray("giftOrderDetails")) {
                if (status == null || status.equals(((JSONObject) details).getString("giftDeliveryStatus")))
                    found.add(details);
            }
        }
        int pageNo = number(call.param("pageNo"), 1);
        int pageSize = number(call.param("pageSize"), 10);
        JSONObject answer = ok();
        answer.put("totalNum", found.size());
        answer.put("recordList", found.subList(Math.min(found.size(), (pageNo - 1) * pageSize), Math.min(found.size(), pageNo * pageSize)));
        return ReplacementServer.Reply.json(answer);
    }

    private ReplacementServer.Reply orderDetail(ReplacementServer.Call call) {
        String id = call.param("redeemRecordId");
        for (JSONObject order : orders(call.param("loginId"))) {
            if (order.getJSONObject("giftOrder").getString("redeemRecordId").equals(id)) {
                JSONObject answer = ok();
                answer.put("order", order);
                return ReplacementServer.Reply.json(answer);
            }
        }
        return refused("redeemRecordId", "订单不存在");
    }

    /** The user's balance (IntegralDetailResp); the app asks with its login id, none when logged out. */
    private ReplacementServer.Reply userPoints(ReplacementServer.Call call) {
        String loginId = call.param("loginId");
        if (loginId == null || loginId.isEmpty())
            return refused("loginId", "请先登录");
        int balance = points(loginId);
        JSONObject point = new JSONObject();
        point.put("total", balance);
        point.put("useAble", balance);
        JSONObject answer = ok();
        answer.put("totalPoint", balance);
        answer.put("usablePoints", balance);
        answer.put("point", point);
        return ReplacementServer.Reply.json(answer);
    }

    /** A page of the user's points details, the newest first. */
    private ReplacementServer.Reply pointList(ReplacementServer.Call call) {
        String loginId = call.param("loginId");
        if (loginId == null || loginId.isEmpty())
            return refused("loginId", "请先登录");
        points(loginId);
        List<JSONObject> all = details(loginId);
        int pageNo = number(call.param("pageNo"), 1);
        int pageSize = number(call.param("pageSize"), 20);
        JSONObject answer = ok();
        answer.put("totalRecord", all.size());
        answer.put("pointList", all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize)));
        return ReplacementServer.Reply.json(answer);
    }

    /** The topics of the positions asked for (advPosition, comma separated), with their pictures. */
    private ReplacementServer.Reply topicSearch(ReplacementServer.Call call) {
        String positions = call.param("advPosition");
        JSONArray list = new JSONArray();
        for (String key : positions == null ? new String[0] : positions.split(",")) {
            String[] topic = topics.get(key);
            if (topic == null)
                continue;
            JSONArray pictures = new JSONArray();
            for (String picId : Arrays.copyOfRange(topic, 1, topic.length)) {
                JSONObject picture = new JSONObject();
                picture.put("picId", picId);
                picture.put("picUrl", "xyz://m.xyz.example/special?id=" + picId);
                pictures.add(picture);
            }
            JSONObject dto = new JSONObject();
            dto.put("moduleKey", key);
            dto.put("title", topic[0]);
            dto.put("picPathDtoList", pictures);
            list.add(dto);
        }
        JSONObject answer = ok();
        answer.put("advPositionDtoList", list);
        return ReplacementServer.Reply.json(answer);
    }

    private JSONObject giftInfo(Gift gift) {
        JSONObject info = new JSONObject();
        info.put("giftId", gift.id);
        info.put("giftName", gift.name);
        info.put("classKey", gift.classKey);
        info.put("exchangePoints", String.valueOf(gift.points));
        info.put("referencePrice", gift.price);
        info.put("giftAttribute", gift.attribute);
        info.put("clickCount", String.valueOf(gift.heat));
        info.put("imgUrls", List.of(imgPath(gift)));
        info.put("storeCount", 99);
        info.put("promotType", gift.promotType);
        if (gift.promotType != 0) {
            info.put("promotActivityIdEn", gift.promotId());
            info.put("promotDesc", "特享" + gift.promotPoints + "积分");
            info.put("promotPoints", gift.promotPoints);
            info.put("limitCount", gift.limitCount);
            long now = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            info.put("promotStartingTime", format.format(new Date(now - 86400000L)));
            info.put("promotEndingTime", format.format(new Date(now + 86400000L)));
        }
        if (gift.dynamicKey != null) {
            JSONObject item = new JSONObject();
            item.put("itemKey", gift.dynamicKey);
            item.put("itemDisplayName", gift.dynamicName);
            info.put("giftDynamicItems", new JSONArray(List.of(item)));
        }
        return info;
    }

    private static String imgPath(Gift gift) {
        return "/gift/" + gift.id + ".jpg";
    }

    /** How many of count get the promotion's points: the promotion must be the gift's own, up to what is left of its limit. */
    private int promoted(String loginId, Gift gift, String activityId, int count) {
        if (gift.promotType == 0 || activityId == null || !activityId.equals(gift.promotId()))
            return 0;
        return Math.max(0, Math.min(count, gift.limitCount - boughtAtPromotion(loginId, gift)));
    }

    private int boughtAtPromotion(String loginId, Gift gift) {
        int bought = 0;
        for (JSONObject order : orders(loginId))
            if (order.getJSONArray("giftOrderDetails").getJSONObject(0).getLongValue("giftId") == Long.parseLong(gift.id))
                bought += order.getIntValue("promoted");
        return bought;
    }

    private static int total(Gift gift, int count, int promoted) {
        return promoted * gift.promotPoints + (count - promoted) * gift.points;
    }

    private Gift gift(String id) {
        for (Gift gift : gifts)
            if (gift.id.equals(id))
                return gift;
        return null;
    }
}
