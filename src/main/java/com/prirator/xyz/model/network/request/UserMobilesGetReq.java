/*
 * Requests the phone numbers linked to the current user, reading the login id from
 * SYSUserManagerImp when parameters are built rather than when the request is created.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：获取用户关联的手机号码
 */

public class UserMobilesGetReq extends Request {

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_USER_MOBILE_GET;
    }
}
