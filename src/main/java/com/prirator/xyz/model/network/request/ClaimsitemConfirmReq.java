/*
 * Confirms the claims items of one claim application, sending its claimisId with the current login
 * id from SYSUserManagerImp.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;

@BaseAnnotation.isPostRequest
public class ClaimsitemConfirmReq extends Request {
    private String loginId;

    private String claimisId;

    public void setLoginId(String loginId){
        this.loginId = loginId;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    public String getClaimisId() {
        return claimisId;
    }

    public void setClaimisId(String claimisId) {
        this.claimisId = claimisId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The login id is read from SYSUserManagerImp at build time; a value given to setLoginId
        // is only returned by getLoginId and is never sent.
        params.put("loginId" , SYSUserManagerImp.getUserLoginId());
        params.put("claimisId" , claimisId);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSITEM_CONFIRM;
    }
}
