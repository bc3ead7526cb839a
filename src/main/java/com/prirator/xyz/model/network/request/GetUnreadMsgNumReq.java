/*
 * Asks for the number of unread messages, sending the login ID from ILoginService, the user ID
 * from SYSUserManagerImp, a fixed appType and the caller-set lastTime.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class GetUnreadMsgNumReq extends Request{

    /**
     * Final and always 1, set by the only constructor; no setter can change it.
     */
    private final int appType;
    private String lastTime;

    public GetUnreadMsgNumReq(){
        appType=1;
    };

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

	@Override
	protected void buildRequestParams(Params params) {
		params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("userId", SYSUserManagerImp.getUserLoginId());
        params.put("appType", appType);
        // lastTime stays null unless setLastTime is called before the params are built.
        params.put("lastTime", lastTime);
	}
	@Override
	public String getApi() {
		return Api.API_MESSAGE_GETUNREADMSGNUM;
	}
}
