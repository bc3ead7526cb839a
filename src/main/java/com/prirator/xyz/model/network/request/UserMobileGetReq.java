/*
 * Looks up account information by mobile number, sending only the mobile. It never calls
 * ILoginService and adds no login id.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 忘记密码时按手机号获取帐户信息
 */
public class UserMobileGetReq extends Request {

    private static final long serialVersionUID = 1L;

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getApi() {
        return Api.API_USER_MOBILE_ACCOUNT_GET;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("mobile", mobile);
    }
}
