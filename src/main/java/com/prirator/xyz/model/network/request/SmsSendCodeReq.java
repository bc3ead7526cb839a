/*
 * Asks for an SMS verification code to be sent to a mobile number for a given smsType, with a
 * login id supplied by the caller.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 发送短信验证码；绑定账号时带上loginId
 */
public class SmsSendCodeReq extends Request {

    private static final long serialVersionUID = 1L;

    private String mobile;

    private String smsType;

    private String loginId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public String getApi() {
        return Api.API_SMS_SENDCODE_DEX;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("mobile", mobile);
        params.put("smsType", smsType);
        params.put("loginId", loginId);
    }
}
