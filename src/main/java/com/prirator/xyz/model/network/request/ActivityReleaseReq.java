/*
 * Carries a login id, an order id and a list of activity ids for the activity-release endpoint.
 * buildRequestParams reads the fields only when it runs, so every setter and addActivityId call
 * must come before that.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

import java.util.ArrayList;

public class ActivityReleaseReq extends Request {

	private static final long serialVersionUID = 1L;

	private String loginId;
	private String orderId;
	private ArrayList<String> activityIds = new ArrayList();

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void addActivityId(String activityId) {
		this.activityIds.add(activityId);
	}

	@Override
	public String getApi() {
		return Api.API_PROMOT_ACTIVITY_RELEASE;
	}

	@Override
	protected void buildRequestParams(Params params) {
		params.put("orderId", orderId);
		params.put("loginId", loginId);
		// Each id gets its own add call under the one key, in the order the ids were added. With
		// no ids added, the key is never written.
		for (String acId : activityIds) {
			params.add("activityIds", acId);
		}
	}
}
