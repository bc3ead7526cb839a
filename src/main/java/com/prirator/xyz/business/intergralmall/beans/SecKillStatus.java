/*
 * Names the three states of a seckill offer and decodes an int code into them.
 */
package com.prirator.xyz.business.intergralmall.beans;

public enum SecKillStatus {

    /**
     * 即将开始
     */
    JIJIANGKAISHI,

    /**
     * 活动中，无库存
     */
    HUODONGZHONG_NOTSTOCK,

    /**
     * 活动中，有库存
     */
    HUODONGZHONG_HASTSTOCK;

    /**
     * Declaration order differs from code order: 1 maps to the third constant, and anything other
     * than 0 or 1 maps to HUODONGZHONG_NOTSTOCK.
     */
    public static SecKillStatus parse(int value) {
        if (value == 0) {
            return JIJIANGKAISHI;
        } else if (value == 1) {
            return HUODONGZHONG_HASTSTOCK;
        } else {
            return HUODONGZHONG_NOTSTOCK;
        }
    }
}
