/*
 * Loads one gift's detail and submits its exchange, both bound to the loginId and giftId fixed at
 * construction. The detail request posts only giftId and relays the request state, message and
 * parsed bean. The exchange posts the full exchange parameters and reports its result with the
 * giftId rather than the response body.
 */
package com.prirator.xyz.business.intergralmall.modules.biz;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGoodsDetailFragmentM;
import com.prirator.xyz.business.intergralmall.request.ExchangeGiftBuildParam;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.bean.RequestState;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.HashMap;

public class GoodsDetailFragmentM implements IGoodsDetailFragmentM {

    private String giftId;
    private String loginId;

    public GoodsDetailFragmentM(String loginId,String giftId) {
        this.loginId = loginId;
        this.giftId = giftId;
    }

    @Override
    public void requestGiftDetail(OnRequestGiftCallBack callBack) {
        // This uses the RequestState overload of callBack, so the caller receives the HTTP layer's
        // state object unchanged instead of a plain boolean.
        RequestUtil.post(new CommonRequest("/api/gift/show/", param -> param.put("giftId", giftId)),
                new CommonResultCallBack<GoodDetailBean>(new JsonParseToBean<>(GoodDetailBean.class)) {

                    @Override
                    protected void callBack(RequestState requestState, String message, GoodDetailBean bean) {
                        callBack.callback(requestState, message, bean);
                    }
                });
    }

    @Override
    public void requestExchangeGift(String promotActivityIdEn, HashMap<String, String> customItems, OnExchangeGiftCallBack callBack) {

        // promotActivityIdEn and customItems are forwarded as given, with no checks here.
        ExchangeGiftBuildParam buildParam = new ExchangeGiftBuildParam(loginId,giftId, promotActivityIdEn,customItems);

        RequestUtil.post(new CommonRequest("/api/gift/exchange/", buildParam),
                new CommonResultCallBack<Response>(new JsonParseToBean<Response>(Response.class)) {
                    @Override
                    protected void callBack(boolean isSucess, String message, Response response) {
                        // The parsed Response is not passed on; callers learn the outcome from the
                        // flag, the message and the giftId held by this instance.
                        callBack.callback(isSucess, message, giftId);
                    }
                });
    }
}
