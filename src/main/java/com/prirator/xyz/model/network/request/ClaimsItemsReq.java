/*
 * Submits the chosen policies and claim types to the claims item submit endpoint as two
 * comma-joined strings. Policy ids pass through DataUtil.deduplication when set, and claim types
 * contribute their parKey. Both lists must be set before the build, because their sizes are read
 * without a null check.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.utils.DataUtil;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;

import java.util.List;

public class ClaimsItemsReq extends Request {
    private String loginId;

    /**
     * 投保单Id
     */
    private List<String> policyIds;

    private List<ClaimsType> claimsTypes;

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPolicyIds(List<String> policyIds) {
        // The stored list is the one DataUtil.deduplication returns, not the caller's list.
        this.policyIds = DataUtil.deduplication(policyIds);
    }

    /**
     * Returns this so the call can be chained.
     */
    public ClaimsItemsReq setClaimsTypes(List<ClaimsType> claimsTypes) {
        this.claimsTypes = claimsTypes;
        return this;
    }

    @Override
    protected void buildRequestParams(Params params) {
        String joinedPolicyIds = "";
        String joinedParKeys = "";
        // Joins with commas and no trailing separator: ids "a", "b", "c" give "a,b,c", and an
        // empty list leaves "".
        for (int i = 0; i < this.policyIds.size(); i++) {
            if(i == 0)
                joinedPolicyIds = this.policyIds.get(i);
            else
                joinedPolicyIds += ( "," + this.policyIds.get(i));
        }
        for (int i = 0; i < this.claimsTypes.size(); i++) {
            if(i == 0)
                joinedParKeys = this.claimsTypes.get(i).getParKey();
            else
                joinedParKeys += ( "," + this.claimsTypes.get(i).getParKey());
        }
        params.put("clamisTypes" , joinedParKeys);
        params.put("policyIds" , joinedPolicyIds);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSITEM_SUBMIT;
    }
}
