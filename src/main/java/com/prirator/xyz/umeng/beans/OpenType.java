/*
 * Push open-type codes as strings, each constant carrying the numeric code given in its comment.
 */
package com.prirator.xyz.umeng.beans;

public enum OpenType {
    /**
     *  往期回顾 1
     */
    OPEN_BANNER("1"),

    /**
     * json走日课 2
     */
    OPEN_CLASS("2"),

    /**
     * json走产品 3
     */
    OPEN_PRODUCT("3"),

    /**
     * 打开 URL 4
     */
    OPEN_URL("4"),
    /**
     * 拉起在线客服 5
     */
    OPEN_ONLINE_CUSTOMER("5"),

    /**
     * 消息列表 10
     */
    SYSTEM_MESSAGE_LIST("10"),

    /**
     * 运营消息详情 11
     */
    OPER_MESSAGE_DETAIL("11"),

    /**
     * 保单详情 15
     */
    POLICY_DETAIL("15"),

    /**
     * 优惠卷列表 16
     */
    COUPON_LIST("16"),

    /**
     * 理赔详情 17
     */
    CLAIMS_DETAIL("17"),

    /**
     * 积分详情 18
     */
    POINT_DETAIL("18"),

    /**
     * 订单详情 19
     */
    ORDER_DETAIL("19"),

    /**
     * 专题网址列表 20
     */
    TOPIC_LIST("20")
    ;
    /**
     * Code string matched against push data, for example "4" for OPEN_URL.
     */
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so setValue changes the code every caller sees
     * for that constant.
     */
    public void setValue(String value) {
        this.value = value;
    }

    OpenType(String value) {
        this.value = value;
    }
}
