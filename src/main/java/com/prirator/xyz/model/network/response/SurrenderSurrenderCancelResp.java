/*
 * Wraps the SurrenderDto returned on cancel; validate passes only when surrenderInfo is non-null,
 * as in the other surrender responses.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;

public class SurrenderSurrenderCancelResp extends Response {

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
