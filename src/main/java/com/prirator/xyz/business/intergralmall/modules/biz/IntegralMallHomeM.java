/*
 * Builds the points-mall home data from two POSTs sent one after the other: a topic search for
 * banner and function-area slots, and the special-zone list for a login id. Both callbacks write
 * into one IntegralMallBean through a shared RequestDataHold and then call notifyCallback.
 * notifyCallback reports a failure at once and reports success only when the bean says it is full.
 */
package com.prirator.xyz.business.intergralmall.modules.biz;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IIntegralMallHomeM;
import com.prirator.xyz.business.intergralmall.request.SpecialResponse;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.request.TopicSearchBuildParam;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class IntegralMallHomeM implements IIntegralMallHomeM {

    @Override
    public void requestData(String loginId, OnRequestCallBack callBack) {
        // A new bean and holder are made on each call, so separate home loads never mix their
        // results.
        IntegralMallBean integralMallBean = new IntegralMallBean();
        RequestDataHold requestDataHold = new RequestDataHold();
        requestDataHold.integralMallBean = integralMallBean;
        //请求bannner 功能区
        TopicSearchBuildParam buildParam = new TopicSearchBuildParam(
                TopicSign.adv_100_04_01,
                TopicSign.adv_100_10_01,
                TopicSign.adv_100_10_02,
                TopicSign.adv_100_10_03,
                TopicSign.adv_100_10_04,
                TopicSign.adv_100_06_01,
                TopicSign.adv_100_06_02,
                TopicSign.adv_100_06_03,
                TopicSign.adv_100_06_04);

        RequestUtil.post(new CommonRequest("/api/topics/search", buildParam),
                new CommonResultCallBack<TopicResponse>(new JsonParseToBean<TopicResponse>(TopicResponse.class)) {
                    @Override
                    protected void callBack(boolean isSucess, String message, TopicResponse bean) {
                        //已有请求失败时不再处理后续结果
                        if(!requestDataHold.isSucess){
                            return;
                        }
                        // A failure here turns isSucess false, so notifyCallback reports it and
                        // the other response is skipped when it arrives.
                        requestDataHold .isSucess = isSucess;
                        requestDataHold .message = message;
                        integralMallBean.setTopicResponse(bean);
                        notifyCallback(requestDataHold, callBack);
                    }
                });

        //请求特色专区的数据
        RequestUtil.post(new CommonRequest("/api/n/gift/special/",
                param -> {
                    param.put("loginId", loginId);
                }),
                new CommonResultCallBack<SpecialResponse>(new JsonParseToBean<SpecialResponse>(SpecialResponse.class)) {
                    @Override
                    protected void callBack(boolean isSucess, String message, SpecialResponse bean) {
                        //已有请求失败时不再处理后续结果
                        if(!requestDataHold.isSucess){
                            return;
                        }
                        requestDataHold.isSucess = isSucess;
                        requestDataHold.message = message;
                        integralMallBean.setSpecialResponse(bean);
                        notifyCallback(requestDataHold,callBack);
                    }
                });
    }

    /**
     * 通知返回的内容
     */
    private void notifyCallback(RequestDataHold requestDataHold, OnRequestCallBack callBack) {
        // Example: the topics request succeeds first, so isSucess stays true and nothing is sent
        // unless isFull() already holds. If the special request then fails, this branch sends
        // false with that failure's message and the partly filled bean.
        if(!requestDataHold.isSucess){
            callBack.callBack(false,requestDataHold.message, requestDataHold.integralMallBean);
            return;
        }
        // Success is reported only when isFull() is true, so a successful response that leaves the
        // bean incomplete sends nothing.
        if(requestDataHold.integralMallBean.isFull()){
            callBack.callBack(true,"", requestDataHold.integralMallBean);
        }
    }

    /**
     * 一个请求持有类
     */
    private class  RequestDataHold{
        public IntegralMallBean integralMallBean;
        public String message;
        public boolean isSucess = true;
    }
}
