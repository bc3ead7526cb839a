/*
 * Response for income details, wrapping one AccFinance object; validate passes only when that
 * object is present, whatever its contents.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.finance.AccFinance;
import com.prirator.xyz.model.network.Response;

/**
 * 收益详情
 */
public class FinanceDetailsResp extends Response {

	private static final long serialVersionUID = 1L;

	private AccFinance accFinance;

	public AccFinance getAccFinance() {
		return accFinance;
	}

	public void setAccFinance(AccFinance accFinance) {
		this.accFinance = accFinance;
	}

	@Override
	public boolean validate() {
		return accFinance != null;
	}

}
