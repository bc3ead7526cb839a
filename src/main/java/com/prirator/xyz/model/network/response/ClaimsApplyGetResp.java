/*
 * Response of fetching a claims application. Unlike the add and update responses, validate()
 * always returns true, so claimsApply may still be null afterwards.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.ClaimsApply;

public class ClaimsApplyGetResp extends Response{
	private ClaimsApply claimsApply;
	public ClaimsApply getClaimsApply() {
		return claimsApply;
	}

	public void setClaimsApply(ClaimsApply claimsApply) {
		this.claimsApply = claimsApply;
	}

	@Override
	public boolean validate() {
		return true;
	}

}
