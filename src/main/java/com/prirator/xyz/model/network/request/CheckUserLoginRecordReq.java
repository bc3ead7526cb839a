/*
 * Keeps no state. Each build looks up ILoginService through GlobalServiceManager and sends that
 * service's current login id as the only parameter.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class CheckUserLoginRecordReq implements IBuildParam {
    @Override
    public void buildRequestParams(IRequestParam params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
    }
}
