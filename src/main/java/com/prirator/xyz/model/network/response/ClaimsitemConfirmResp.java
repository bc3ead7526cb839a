/*
 * Response of a receipt confirmation for claim items; validate() simply returns claimsPayStatus,
 * so a false or absent status counts as a failed response.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 完成补偿项目的逐一收款确认
 */
public class ClaimsitemConfirmResp extends Response {

	private boolean claimsPayStatus;

	public boolean isClaimsPayStatus() {
		return claimsPayStatus;
	}

	public void setClaimsPayStatus(boolean claimsPayStatus) {
		this.claimsPayStatus = claimsPayStatus;
	}

	@Override
	public boolean validate() {
		return claimsPayStatus;
	}

}
