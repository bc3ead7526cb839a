/*
 * Fetches one change application's details, sending the current login id from ILoginService and
 * the surrenderId set by the caller.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 检索变更保单详情
 */
public class SurrenderDetailSearchReq extends Request {

    private static final long serialVersionUID = 1L;

    private String surrenderId;

    public void setSurrenderId(String surrenderId) {
        this.surrenderId = surrenderId;
    }

    @Override
    public String getApi() {
        return Api.API_SURRENDER_DETAIL_SEARCH;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Both values are read on every getParams call, so changing surrenderId after creation
        // changes what the next build sends.
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("surrenderId", surrenderId);
    }
}
