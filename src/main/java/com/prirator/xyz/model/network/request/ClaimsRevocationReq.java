/*
 * Revokes a claim by sending its id, a cancel type, a remark and a login id. Every value comes
 * from the setters, and unset ones are put as null.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsRevocationReq extends Request {

    private String loginId;

    private String claimsId;
    private String cancelType;
    private String claimsRemark;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setClaimsId(String claimsId) {
        this.claimsId = claimsId;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setClaimsRemark(String claimsRemark) {
        this.claimsRemark = claimsRemark;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The login id is not looked up from a user manager here, so the caller must call
        // setLoginId.
        params.put("loginId" , this.loginId);
        params.put("claimsId" , this.claimsId);
        params.put("cancelType" , this.cancelType);
        params.put("claimsRemark" , this.claimsRemark);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_REVOCATION;
    }
}
