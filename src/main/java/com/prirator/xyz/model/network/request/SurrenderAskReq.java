/*
 * Asks about a policy change, sending the current login id from ILoginService and the policyId the
 * caller chose.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 保单变更咨询
 */
public class SurrenderAskReq extends Request {

    private static final long serialVersionUID = 1L;

    private String policyId;

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    @Override
    public String getApi() {
        return Api.API_SURRENDER_ASK;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The login id comes from the login service at build time; policyId is put as set, or as
        // null if setPolicyId was never called.
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("policyId", policyId);
    }
}
