/*
 * Builds the claims-apply reason lookup from a policy id and a loss type, both supplied through
 * setters before the parameters are built.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsApplyGetReasonReq extends Request {
    private String policyId;
    private String lossType;

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("policyId" , this.policyId);
        // The loss type goes under the generic key "paramsTwo" rather than its own name, and an
        // unset value is still put as null.
        params.put("paramsTwo" , this.lossType);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSAPPLY_REASON_GET;
    }
}
