/*
 * Searches claims materials by policy id, claim id, claim type and transfer form, all supplied
 * through setters. It also adds the current login id from SYSUserManagerImp.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsmaterialSearchReq extends Request {
    private String policyId;
    private String claimsId;
    private String clamisType;
    private String transferForm;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getClamisType() {
        return clamisType;
    }

    public void setClamisType(String clamisType) {
        this.clamisType = clamisType;
    }

    public String getTransferForm() {
        return transferForm;
    }

    public void setTransferForm(String transferForm) {
        this.transferForm = transferForm;
    }

    public String getClaimsId() {
        return claimsId;
    }

    public void setClaimsId(String claimsId) {
        this.claimsId = claimsId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Each of the five keys is put on every build, so an unset field is put as a null entry
        // rather than left out.
        params.put("policyId" , this.policyId);
        // The login id is fetched when the parameters are built, so no setter is needed for it.
        params.put("loginId" , SYSUserManagerImp.getUserLoginId());
        params.put("claimsId" , this.claimsId);
        params.put("clamisType" , this.clamisType);
        params.put("transferForm" , this.transferForm);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSMATERIAL_SEARCH;
    }
}
