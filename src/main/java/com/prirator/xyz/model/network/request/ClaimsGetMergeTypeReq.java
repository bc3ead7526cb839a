/*
 * Queries the merged claims item types for a policy, optionally with an anLianPolicyId and a mini
 * type. Each of the three values is sent only when it has been set.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsGetMergeTypeReq extends Request {
    private String policyId;
    private String anLianPolicyId;
    private String clamisMiniType;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getAnLianPolicyId() {
        return anLianPolicyId;
    }

    public void setAnLianPolicyId(String anLianPolicyId) {
        this.anLianPolicyId = anLianPolicyId;
    }

    public String getClamisMiniType() {
        return clamisMiniType;
    }

    public void setClamisMiniType(String clamisMiniType) {
        this.clamisMiniType = clamisMiniType;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // A null field adds no key, so a request with only policyId set carries a single
        // parameter.
        if(this.policyId != null)
            params.put("policyId" , this.policyId);
        if(this.anLianPolicyId != null)
            params.put("anLianPolicyId" , this.anLianPolicyId);
        // The mini type is sent under the generic key "paramsTwo", not under its own name.
        if(this.clamisMiniType != null)
            params.put("paramsTwo" , this.clamisMiniType);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSITEMTYPE_MERGEUTYPE_SEARCH;
    }
}
