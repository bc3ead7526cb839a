/*
 * Sends the caller-set login ID as "loginId" to the withdrawal-details endpoint; the params hold
 * nothing else.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

//提现明细的接口
public class FinanceDetailsReq extends Request {
	private static final long serialVersionUID = 1L;
	private String loginId;//String	用户ID

	public FinanceDetailsReq() {
	}
	
	/**
	 * Must be called before the params are built, or the field is still null when it is put.
	 */
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	@Override
	protected void buildRequestParams(Params params) {
		params.put("loginId", loginId);
	}

	@Override
	public String getApi() {
		return Api.API_FINANCE_TOFINANCEDETAILS;
	}
}
