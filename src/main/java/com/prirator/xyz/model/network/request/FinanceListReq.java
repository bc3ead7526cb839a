/*
 * Sends the caller-set login ID as "loginId" to the bill-list endpoint; it is the only parameter.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

//账单列表接口
public class FinanceListReq extends Request {
	private static final long serialVersionUID = 1L;
	private String loginId;//String	用户ID

	public FinanceListReq() {
	}
	
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	
	@Override
	protected void buildRequestParams(Params params) {
		// setLoginId must run before this, or the field is still null when it is put.
		params.put("loginId", loginId);
	}

	@Override
	public String getApi() {
		return Api.API_FINANCE_LIST;
	}
}
