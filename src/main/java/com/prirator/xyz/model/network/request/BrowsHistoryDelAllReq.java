/*
 * Sends only the current user's login id, read from SYSUserManagerImp each time params are built,
 * to the footprint-delete endpoint. It holds no fields.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class BrowsHistoryDelAllReq extends Request {
	@Override
	protected void buildRequestParams(Params params) {
		params.put("loginId",SYSUserManagerImp.getUserLoginId());
	}
	@Override
	public String getApi() {
		return Api.API_USER_FOOTPRINT_DEL;
	}
}
