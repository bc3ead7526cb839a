/*
 * Requests a gift list with a GiftListRequest and passes the success flag, failure message and
 * list data to GiftListCallBack.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.beans.GiftListBean;
import com.prirator.xyz.business.intergralmall.request.GiftListRequest;

public interface IGiftModle {
    interface GiftListCallBack{
        void callBack(boolean isSuccess, String message, GiftListBean giftListBean);//返回 是否成功 失败信息 商品列表数据
    }
    void requestGiftList(GiftListRequest baseRequest, GiftListCallBack callBack);
}
