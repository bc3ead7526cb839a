/*
 * Requests a withdrawal for the logged-in user, sending only "loginId" to the withdrawal endpoint,
 * and overrides onIntercept to return false.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.network.configuration.Api;

//提现接口
public class FinanceWithdrawReq extends Request {
	
	private static final long serialVersionUID = 7957661737188870236L;
	/**
	 * The login ID is read from the ILoginService once, when the object is constructed, so a login
	 * change after construction does not reach the params.
	 */
	private String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
    
    public FinanceWithdrawReq() {}
    
    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
    }
    
    @Override
    public String getApi() {
        return Api.API_USER_FINANCE_WITHDRAW;
    }
    
    /**
     * Takes no answer away from the listener: the result screen shows the withdrawal's success.
     */
    @Override
    protected boolean onIntercept(Response response) {
        return false;
    }
}
