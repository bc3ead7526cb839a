/*
 * Cancels a change application, sending the current login id from ILoginService and the
 * application's surrenderId.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 取消变更保单申请
 */
public class SurrenderSurrenderCancelReq extends Request {

    private static final long serialVersionUID = 1L;

    private String surrenderId;

    public void setSurrenderId(String surrenderId) {
        this.surrenderId = surrenderId;
    }

    @Override
    public String getApi() {
        return Api.API_SURRENDER_CANCEL_SUBMIT;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // surrenderId goes out as set; a null value is still handed to Params.put rather than left
        // out.
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("surrenderId", surrenderId);
    }
}
