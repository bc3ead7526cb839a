/*
 * Response for friend invitations, holding a list of FinanceInvite entries; validate accepts it
 * only when XYZUtils.isEmpty does not report the list empty, so a user with no invitations yields
 * a failed validation.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.finance.FinanceInvite;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

/**
 * 好友邀约
 */
public class FinanceInviteResp extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * 好友信息
	 */
	private ArrayList<FinanceInvite> financeInvites;

	public ArrayList<FinanceInvite> getFinanceInvites() {
		return financeInvites;
	}

	public void setFinanceInvites(ArrayList<FinanceInvite> financeInvites) {
		this.financeInvites = financeInvites;
	}

	@Override
	public boolean validate() {
		return !XYZUtils.isEmpty(financeInvites);
	}

}
