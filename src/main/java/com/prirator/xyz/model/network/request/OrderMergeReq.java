/*
 * Merges orders tied to a mobile number, checked by a verification code, sending the login id from
 * ILoginService together with the mobile and code the caller set.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 用手机号和验证码合并该手机号下的订单
 */
public class OrderMergeReq extends Request {

    private static final long serialVersionUID = 1L;

    private String mobile;

    private String checkCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public String getApi() {
        return Api.API_USER_ORDER_MERGE;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The mobile and code go out as set; nothing here checks their format or whether they are
        // empty.
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
    }
}
