/*
 * Response of updating a claims application that holds the updated ClaimsApply; validate()
 * succeeds only when that object is present.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.ClaimsApply;

public class ClaimsApplyUpdateResp extends Response {
    private ClaimsApply claimsApply;

    public ClaimsApply getClaimsApply() {
        return claimsApply;
    }

    public void setClaimsApply(ClaimsApply claimsApply) {
        this.claimsApply = claimsApply;
    }

    @Override
    public boolean validate() {
        return claimsApply != null;
    }

}
