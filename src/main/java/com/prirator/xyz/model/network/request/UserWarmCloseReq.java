/*
 * Tells the server the member closed the reminder notice, sending the current login id; the
 * constructor marks it as a POST request through setIsPost(true).
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：会员关闭温馨提示
 */

public class UserWarmCloseReq extends Request {
    
    public UserWarmCloseReq(){
        setIsPost(true);
    }
    
    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", SYSUserManagerImp.getUserLoginId());

    }

    @Override
    public String getApi() {
        return Api.API_USER_WARM_CLOSE;
    }
    
}
