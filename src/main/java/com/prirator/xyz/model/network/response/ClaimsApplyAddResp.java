/*
 * Response of adding a claims application, carrying the created ClaimsApply; validate() fails when
 * no ClaimsApply object came back.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.ClaimsApply;

public class ClaimsApplyAddResp extends Response {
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
