/*
 * Fetches a single claims application by its id. The caller sets the id, while the login id is
 * looked up from the registered ILoginService each time the parameters are built.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsApplyGetReq extends Request {

    private String claimisId;

    public String getClaimisId() {
        return claimisId;
    }

    public void setClaimisId(String claimisId) {
        this.claimisId = claimisId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("claimisId" , this.claimisId);
        // The login id is resolved when the parameters are built, not when the claim id was set,
        // so it reflects whoever is logged in at that moment.
        params.put("loginId" , GlobalServiceManager.getService(ILoginService.class).getLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSAPPLY_GET;
    }
}
