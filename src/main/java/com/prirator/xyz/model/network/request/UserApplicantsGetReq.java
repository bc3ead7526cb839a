/*
 * Fetches the applicant and insured-person list for a loginId given to the constructor or the
 * setter and sent as the only parameter. getLoginId returns that same id, and with the no-argument
 * constructor it stays null until setLoginId is called.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：查询投保人／被保人列表信息
 */

public class UserApplicantsGetReq extends Request {
    private String loginId;

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public UserApplicantsGetReq(String loginId) {

        this.loginId = loginId;
    }

    public UserApplicantsGetReq() {
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
    }

    @Override
    public String getApi() {
        return Api.API_USER_APPLICATION_GET;
    }
}
