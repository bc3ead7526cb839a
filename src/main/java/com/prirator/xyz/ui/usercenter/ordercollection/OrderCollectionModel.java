/*
 * Implements the order-merge server calls. The phone list fetch and merge confirmation share one
 * pattern: a typed request whose response counts as success only when it has the expected class
 * and validates, with failures reported as an empty list plus the server message. The SMS code
 * request is posted as raw parameters and judged by parsing the reply JSON itself.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.utils.EnCodeUtils;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.impl.NetRequestMode;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.OrderMergeReq;
import com.prirator.xyz.model.network.request.UserMobilesGetReq;
import com.prirator.xyz.model.network.request.UserWarmCloseReq;
import com.prirator.xyz.model.network.response.OrderMergeResp;
import com.prirator.xyz.model.network.response.UserMobilesGetResp;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单合并服务
 */
public class OrderCollectionModel implements IModelAgreement {
    @Override
    public void requestOrderCollection(OnRequestOrderCollectionCallBack callBack) {
        new UserMobilesGetReq().onRequest(UserMobilesGetResp.class,response->{
            if (response instanceof UserMobilesGetResp && response.validate()) {
                callBack.callBack(true,((UserMobilesGetResp) response).getPhoneList(),null);
            } else {
                // Failure always passes a non-null empty list, and an empty message when there is
                // no response at all.
                callBack.callBack(false,new ArrayList<>(),response != null ? response.getMsg() : "");
            }
        });
    }

    @Override
    public void requestCloseWarm() {
        // Fire and forget: the reply is not inspected.
        new UserWarmCloseReq().onRequest(Response.class);
    }

    @Override
    public void requestPhoneCode(String phoneNum, String validcode, OnRequestPhoneCodeCallback callback) {
        NetRequestMode requestMode = new NetRequestMode();
        HashMap<String, String> params = new HashMap<>();
        params.put("captchaId", "YOUR_CAPTCHA_ID");
        params.put("validate", validcode);
        // The number is sent encrypted through EnCodeUtils.aesEncrypt; the graphic check's token
        // goes as validate.
        params.put("mobile", EnCodeUtils.aesEncrypt(phoneNum,"YOUR_AES_KEY_16B"));
        params.put("smsType", "finance_appointment");
        IRequestParams requestParams = new IRequestParams(params);
        requestMode.sendRequest("/api/sms/sendcodex/captcha", requestParams, new CommonResultCallBack<com.teldeno.xyz.function.http.basic.Response>(
                new JsonParseToBean<>(com.teldeno.xyz.function.http.basic.Response.class)
        ) {
            @Override
            public void callBack(boolean isSuccess, String resultString) {
                // The outcome is judged from the body alone; isSuccess is not consulted after the
                // base callback runs.
                super.callBack(isSuccess, resultString);
                JSONObject json;
                try {
                    json = JSONObject.parseObject(resultString);
                } catch (RuntimeException e) {
                    json = null;
                }
                // A body that fails to parse or yields null gets no callback at all.
                if (json == null) {
                    return;
                }

                // No msg object counts as success; e.g. {"code":0} calls back true.
                JSONObject msg = json.getJSONObject("msg");
                if (msg == null) {
                    callback.callBack(true);
                    return;
                }
                String ret = msg.getString("ret");
                String sms_desc = msg.getString("sms_desc");
                // A msg with a non-empty ret or sms_desc means failure, e.g. {"msg":{"ret":"1"}};
                // a msg with both empty gets no callback.
                if (!TextUtils.isEmpty(ret)) {
                    callback.callBack(false);
                } else if (!TextUtils.isEmpty(sms_desc)) {
                    callback.callBack(false);
                }
            }
        });


    }

    @Override
    public void confirmOrderMerge(String phoneNum, String code, OnRequestOrderCollectionCallBack callBack) {
        OrderMergeReq orderMergeReq = new OrderMergeReq();
        orderMergeReq.setMobile(phoneNum);
        orderMergeReq.setCheckCode(code);
        orderMergeReq.onRequest(OrderMergeResp.class, response -> {

            if (response instanceof OrderMergeResp && response.validate()) {
                // Success returns the phone list from OrderMergeResp, which the activity treats as
                // the numbers still left to merge.
                callBack.callBack(true,((OrderMergeResp) response).getPhoneList(),null);
            } else {
                callBack.callBack(false,new ArrayList<>(),response != null ? response.getMsg() : "");
            }
        });
    }
}
