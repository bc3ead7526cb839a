/*
 * Queries the current user's points detail. It holds no fields, and buildRequestParams reads the
 * login id from SYSUserManagerImp each time it runs, so the request carries the user logged in at
 * that moment.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 查询用户积分明细
 */

public class IntegralDetailReq extends Request {

    /**
     * 登录ID
     */
    @Override
    protected void buildRequestParams(Params p) {
        p.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_USER_POINT_USERPOINTS;
    }

}
