/*
 * Holds the claim application returned after submitting claim materials; validate reports success
 * only when that ClaimsApply object is present.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.ClaimsApply;

/**
 * 资料提交
 */
public class ClaimsmaterialSubmitResp extends Response {

    /**
     * 理赔申请信息
     */
    private ClaimsApply claimsApply;

    @Override
    public boolean validate() {
        // Only the presence of claimsApply is checked; none of its own fields are inspected.
        return claimsApply != null;
    }

    public ClaimsApply getClaimsApply() {
        return claimsApply;
    }

    public void setClaimsApply(ClaimsApply claimsApply) {
        this.claimsApply = claimsApply;
    }
}
