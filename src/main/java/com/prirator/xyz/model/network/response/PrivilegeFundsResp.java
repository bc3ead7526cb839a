/*
 * Wraps a single AccFinance record and counts as valid only when that record has been set.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.finance.AccFinance;
import com.prirator.xyz.model.network.Response;

public class PrivilegeFundsResp extends Response {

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
