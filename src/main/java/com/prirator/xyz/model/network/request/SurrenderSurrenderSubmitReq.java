/*
 * Submits a change application, sending the login id from ILoginService and the whole SurrenderDto
 * under the key "surrender".
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;

/**
 * 提交变更保单申请：申请的各字段写为 "surrender.字段"
 */
public class SurrenderSurrenderSubmitReq extends Request {

    private static final long serialVersionUID = 1L;

    private SurrenderDto surrender;

    public void setSurrender(SurrenderDto surrender) {
        this.surrender = surrender;
    }

    @Override
    public String getApi() {
        return Api.API_SURRENDER_SURRENDER_SUBMIT;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        // If SurrenderDto implements RequestParamaAble, Params.put spreads its non-null fields as
        // surrender.field and recurses into nested objects and lists; otherwise the object goes to
        // RequestParams as a single value.
        params.put("surrender", surrender);
    }
}
