/*
 * Asks for the claim types a policy allows, sending the current login id from the login service
 * and the policyId set by the caller.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 查询保单可理赔的类型；不设policyId时查全部
 */
public class ClaimstypesSearchReq extends Request {

    private static final long serialVersionUID = 1L;

    private String policyId;

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSITEMTYPE_SEARCH;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        // policyId is put even when never set; in that case Params.put receives null.
        params.put("policyId", policyId);
    }
}
