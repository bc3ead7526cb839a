/*
 * Adds the current login id to a request only when the login service reports a logged-in user;
 * otherwise it adds nothing.
 */
package com.prirator.xyz.ui.main.buildParam;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class CampensateParam implements IBuildParam {

	@Override
	public void buildRequestParams(IRequestParam requestParam) {
		if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
			requestParam.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
		}
	}
}
