/*
 * Requests the customer service policy list for the current user; it holds no fields and reads the
 * login id from SYSUserManagerImp each time parameters are built.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 客服保单列表
 */
public class KeFuPolicyListReq extends Request {

    /**
     * 登录ID
     */
    @Override
    protected void buildRequestParams(Params p) {
        p.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_APP_KEFU_POLICYLIST;
    }

}
