/*
 * Searches for a policy by policy number, card number and occurrence time, each given through a
 * setter that returns this for chaining.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsPolicySearchByNoReq extends Request {
    private String cardNo;
    private String policyNo;
    private String occurTime;

    public ClaimsPolicySearchByNoReq setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
        return this;
    }

    public ClaimsPolicySearchByNoReq setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public ClaimsPolicySearchByNoReq setOccurTime(String occurTime) {
        this.occurTime = occurTime;
        return this;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // All three keys are put on every build, including any that were never set and so remain
        // null.
        params.put("policyNo" , this.policyNo);
        params.put("cardNo" , this.cardNo);
        params.put("occurTime" , this.occurTime);
    }

    @Override
    public String getApi() {
        return Api.API_CLAIMS_POLICY_SEARCH;
    }
}
