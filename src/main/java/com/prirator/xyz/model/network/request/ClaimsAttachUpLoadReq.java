/*
 * Describes an attachment upload for one claims material, extending FileUpdateReq. It adds the
 * material's link id and kind, a fixed model of 1, the login id from ILoginService and a link type
 * taken from the attachment.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.util.XYZUtils;

public class ClaimsAttachUpLoadReq extends FileUpdateReq {

    private ClaimsMaterial.ClaimsAttach claimsAttach;
    private ClaimsMaterial claimsMaterial;

    public void setClaimsAttach(ClaimsMaterial.ClaimsAttach claimsAttach) {
        this.claimsAttach = claimsAttach;
    }

    public void setClaimsMaterial(ClaimsMaterial claimsMaterial) {
        this.claimsMaterial = claimsMaterial;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Both setClaimsMaterial and setClaimsAttach must be called first, because neither field
        // is null-checked here.
        params.put("loginId" , GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("clamisDmLinkId" , this.claimsMaterial.getClamisDmLinkId());
        params.put("materialKind" , this.claimsMaterial.getMaterialKind());
        params.put("model" , 1);
        // An attachment whose attType is empty falls back to the link type "39".
        params.put("linkType" , XYZUtils.isEmpty(claimsAttach.getAttType()) ? "39" : claimsAttach.getAttType());
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSITEMTYPE_UPLOAD;
    }
}
