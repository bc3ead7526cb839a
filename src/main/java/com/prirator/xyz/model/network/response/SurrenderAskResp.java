/*
 * Carries the SurrenderDto for the ask call and is valid only when that DTO is present; the detail
 * search and cancel responses share this single-field shape.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;

public class SurrenderAskResp extends Response {
	
	private SurrenderDto surrenderInfo;

	public SurrenderDto getSurrenderInfo() {
		return surrenderInfo;
	}

	public void setSurrenderInfo(SurrenderDto surrenderInfo) {
		this.surrenderInfo = surrenderInfo;
	}

	@Override
	public boolean validate() {
		return surrenderInfo != null;
	}

}
