/*
 * Fetches one policy's details, sending the current login id from ILoginService and the policyId
 * the caller set.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 获取保单详细信息
 */
public class PolicyGetReq extends Request {

    private static final long serialVersionUID = 1L;

    private String policyId;

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    @Override
    public String getApi() {
        return Api.API_POLICY_GET;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The login id is read from the login service when getParams runs, not when the request is
        // created.
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("policyId", policyId);
    }
}
