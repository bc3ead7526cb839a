/*
 * Deletes one uploaded claims attachment, identified by its fileIdEn, at the claims item-type
 * delete endpoint. It also sends a fixed model value of 1 and the current login id from
 * ILoginService.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsAttachDeleteReq extends Request {

    private ClaimsMaterial.ClaimsAttach claimsAttach;

    /**
     * The attachment must not be null, because buildRequestParams dereferences it without a check.
     */
    public ClaimsAttachDeleteReq(ClaimsMaterial.ClaimsAttach claimsAttach) {
        this.claimsAttach = claimsAttach;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("fileIdEn" , this.claimsAttach.getFileIdEn());
        params.put("model" , 1);
        params.put("loginId" , GlobalServiceManager.getService(ILoginService.class).getLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSITEMTYPE_DELETE;
    }
}
