/*
 * Fetches a gift order list. The caller's GiftListRequest is wrapped in MyGiftListParam and posted
 * to the order search endpoint. The success flag, the message and the parsed GiftListBean are then
 * handed back unchanged.
 */
package com.prirator.xyz.business.intergralmall.modules.biz;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.intergralmall.beans.GiftListBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGiftModle;
import com.prirator.xyz.business.intergralmall.request.GiftListRequest;
import com.prirator.xyz.business.intergralmall.request.MyGiftListParam;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class MyGiftModule implements IGiftModle {

    @Override
    public void requestGiftList(GiftListRequest giftListRequest, GiftListCallBack callBack) {
        RequestUtil.post(new CommonRequest("/api/gift/order/search",
                        new MyGiftListParam(giftListRequest)),
                new CommonResultCallBack<GiftListBean>(new JsonParseToBean<GiftListBean>(GiftListBean.class)) {
                    @Override
                    protected void callBack(boolean isSucess, String message, GiftListBean bean) {
                        // Results are passed through as received, so any check on the bean belongs
                        // to the caller.
                        callBack.callBack(isSucess,message, bean);
                    }
                });
    }
}
