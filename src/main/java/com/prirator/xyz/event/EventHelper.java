/*
 * Defines a catalogue of user-interaction analytics events and a small set of page-name constants.
 * Each event is an enum constant that pairs a numeric code string with a Chinese description of
 * the action. Every constant implements ILogEvent, so logging code can accept any of them and read
 * the id, name, category and attributes through that interface. Only the id and the name are set,
 * in the constructor, and nothing here changes them afterward.
 */
package com.prirator.xyz.event;

import com.prirator.xyz.baselibrary.interfaces.ILogEvent;

import java.util.HashMap;

public class EventHelper {

    /**
     * The constants are grouped by screen: launch-page ads, home page, the member centre, the
     * update dialog, tab entries, the hot-sale page and info details. The name prefix marks which
     * screen an event belongs to.
     */
    public enum Event implements ILogEvent {
        LoadClickAdvertise("0170","点击启动页广告"),
        LoadClickSkipAdvertise("0171","点击启动页跳过广告"),


        HomeClickQRScan("0131","首页点击扫一扫按钮"),
        HomeClickSearch("0110","首页点击保险搜索"),

        HomeClickKeFu("0133","首页点击客服按钮"),
        HomeClickTopBanner("0134","首页点击顶部banner"),
        HomeClickHotSale("0135","首页点击畅销产品"),
        HomeClickXYZService("0137","首页点击省心赔"),
        HomeClickPoint("0138","首页点击积分换礼"),
        HomeClickCheckIn("0139","首页点击打卡攒分"),
        HomeClickChoiceMore("0141","首页点击小新精选更多操作"),
        HomeClickChoice1("0142","首页点击小新精选广告1"),
        HomeClickChoice2("0143","首页点击小新精选广告2"),
        HomeClickChoice3("0144","首页点击小新精选广告3"),
        HomeClickChoice4("0145","首页点击小新精选广告4"),
        HomeClickPoint1("0146","首页点击积分热兑大广告位"),
        HomeClickPoint2("0147","首页点击积分热兑广告位左"),
        HomeClickPoint3("0148","首页点击积分热兑广告位中"),
        HomeClickPoint4("0149","首页点击积分热兑广告位右"),
        HomeClickSuggest("0150","首页点击推荐产品"),
        HomeClickScrollToTop("0151","首页点击底部导航向上"),
        HomeClickCustomerPhone("1415","首页点击服务热线电话按钮"),
        HomeClickComplaintPhone("1416","首页点击投诉电话按钮"),
        HomeClickAdvertisement("3034","点击查看插屏广告"),
        HomeClickCloseAdvertisement("3035","点击关闭插屏广告"),

        MineNotPay("0300","点击我的新一站待支付按钮"),
        MineClickSetting("0316","点击我的新一站中的设置"),
        MineClickEvaluate("0312","点击我的新一站中待评价按钮"),
        MineClickLogin("0308","点击我的新一站登录按钮"),
        MineClickShake("0313","点击我的新一站摇一摇"),
        MineClickFiance("0314","点击我的新一站我的理财"),
        MineClickFavorite("0305","点击我的新一站我的收藏夹"),
        MineClickCoupon("0302","点击我的新一站我的优惠券"),
        MineClickContact("0303","点击我的新一站我的常用联系人"),
        MineClickUserInfo("0304","点击我的新一站图标进入会员资料"),

        MineClickChecked("0320","点击我的新一站已承保按钮"),
        MineClickRenew("0321","点击我的新一站待续保按钮"),
        MineClickPoint("0322","点击我的账户积分按钮"),
        MineClickPolicy("0323","点击我的新一站保单按钮"),
        MineClickMessage("0324","点击我的新一站消息按钮"),
        MineClickModifyHeader("0325","点击头像修改头像"),
        MineHeaderUploadSuccess("0326","提示语“上传头像成功”"),
        MineClickManageAddress("0327","点击我的新一站寄送地址管理"),
        MineClickPointMall("0328","点击我的新一站积分兑换"),
        MineClickClaim("0336","我的新一站点击我的理赔"),
        MineClickVIP("0330","我的新一站点击会员专享"),
        MineClickMission("0331","我的新一站点击任务"),
        MineClickUserVerify("0332","我的新一站点击实名认证"),
        MineClickSuggest("0334","我的新一站点击推荐产品"),
        MineClickDaKa("0335","点击我的新一站签到按钮"),
        MineClickInviteFriend("0338","我的新一站点击邀请好友"),
        MineClickShareGetMoney("0339","会员中心点击分享拿赏金"),


        XXCClickKeFu("0014","小新精选点击客服按钮"),
        XXCClickBack("0015","小新精选点击返回"),

        /**
         * The update-dialog codes sit in the 4075–4077 range, apart from most home-page codes,
         * which are in the 01xx range.
         */
        UpdateDialogClickYes("4075","首页更新弹窗点击立即更新"),
        UpdateDialogClickNo("4076","首页更新弹窗点击下次再说"),
        UpdateDialogClickCancle("4077","首页更新弹窗点击取消"),

        MyFootprinter("0203", "从我的足迹页进入产品详情页"),
        HomeClickTab("0003", "进入首页Tab页"),
        PickProductClickScrollToTop("0424", "保险产品列表点击底部置顶按钮"),
        ProductListClickTab("0004", "进入挑保险Tab页"),
        MineClickScrollToTop("0333", "我的新一站点击底部置顶按钮"),
        MineClickTab("0005", "进入我的新一站Tab页"),

////////////////////////////////////trackpoint start
        HSClickSearch("0008","畅销产品页点击搜索按钮"),
        HSClickKeFu("0009","畅销产品页点击客服按钮"),
        HSClickTop3("0011","畅销产品页点击产品进入产品详情页"),
        HSClickBack("0012","畅销产品页点击返回"),
        HSClickMore("0013","畅销产品页点击查看更多"),
////////////////////////////////////trackpoint end


        InfoDetailsClickBack("0020","资讯详情点击返回"),
        InfoDetailsClickKeFu("0021","资讯详情点击客服按钮"),
        InfoDetailsClickOther("0020","资讯详情点击其他资讯"), ;

        /**
         * Codes are stored as strings rather than ints so that leading zeros survive; for example,
         * "0170" would become 170 as a number.
         */
        private String eventId;
        private String eventName;
        /**
         * Neither category nor attributes is assigned anywhere in the enum, so both stay null for
         * every constant.
         */
        private String category;
        private HashMap<String,String> attributes;

        /**
         * Enum constructors are implicitly private. Each constant passes its code first and its
         * description second.
         */
        Event(String eventId, String eventName){
            this.eventId = eventId;
            this.eventName = eventName;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public String getCategory() {
            // Returns null for every constant, because the constructor leaves category unset.
            return category;
        }

        @Override
        public HashMap<String, String> getAttributes() {
            // Returns null, not an empty map, for every constant, so callers that read attributes
            // must check for null before iterating.
            return attributes;
        }
    }

    /**
     * Page is an inner, non-static class, but its fields are compile-time constants, so they are
     * read as EventHelper.Page.HotSale without creating any instance.
     */
    public class Page {
        public static final String HotSale = "畅销产品页面";
        /**
         * ProductList holds the same text as XiaoXinChoice, so the two compare equal and cannot be
         * told apart by value.
         */
        public static final String ProductList = "小新精选页面";
        public static final String XiaoXinChoice = "小新精选页面";
    }
}
