/*
 * Share targets, each with an integer platform type given at declaration; the declaration order
 * does not follow the code order.
 */
package com.prirator.xyz.opensdk.share.channel;

public enum Sort {
    XINLANGWEIBO(1), TENGXUNWEIBO(4), DUANXIN(5), WEIXIN(2), WEIXINPENGYOU(3),WEIXINMINIAPP(6),COPYLINK(7);
    private int platFormType;

    Sort(int platFormType) {
        this.platFormType = platFormType;
    }

    public int getPlatFormType() {
        return platFormType;
    }
}
