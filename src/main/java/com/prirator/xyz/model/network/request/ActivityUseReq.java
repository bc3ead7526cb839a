/*
 * Carries the same data as the release request, sent to the activity-use endpoint. The fields are
 * read when buildRequestParams runs, so they must be filled before then.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

import java.util.ArrayList;

public class ActivityUseReq extends Request {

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
	protected void buildRequestParams(Params params) {
		params.put("orderId", orderId);
		params.put("loginId", loginId);

		// A single id goes through put, and two or more ids get one add call each under the same
		// key. An empty list falls to the loop, which writes nothing, so no activityIds key is
		// sent.
		if (activityIds.size() == 1) {
			params.put("activityIds", activityIds.get(0));
		} else {
			for (String acid : activityIds) {
				params.add("activityIds", acid);
			}
		}

	}

	@Override
	public String getApi() {
		return Api.API_PROMOT_ACTIVITY_USED;
	}
}
