/*
 * Asks the server to add points for the current user, sending only the login id read from
 * SYSUserManagerImp at the moment parameters are built.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：添加用户积分的协议
 */

public class UserPointAddReq extends Request {

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_USER_POINT_ADD;
    }
}
