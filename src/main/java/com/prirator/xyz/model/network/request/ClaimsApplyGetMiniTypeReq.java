/*
 * Builds the request that sends one policy id to the claims-apply mini-type endpoint, with the id
 * fixed at construction and no other parameters.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsApplyGetMiniTypeReq extends Request {
    private String policyId;

    public ClaimsApplyGetMiniTypeReq(String policyId) {
        this.policyId = policyId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("policyId" , policyId);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSAPPLY_MINITYPE_GET;
    }
}
