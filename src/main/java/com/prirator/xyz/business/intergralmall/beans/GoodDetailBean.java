/*
 * Response subclass for the gift detail request; its only added field is the GiftInfo being shown.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.teldeno.xyz.function.http.basic.Response;

/**
 * 礼品详情接口返回
 */
public class GoodDetailBean extends Response {

    private GiftInfo giftInfo;

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }
}
