/*
 * Response listing claim reasons in claimsParamsList; validate() requires the list to be non-null
 * with at least one entry before the reasons are accepted.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsReason;

import java.util.List;

public class ClaimsGetReasonResp extends Response{
    private List<ClaimsReason> claimsParamsList;

    @Override
    public boolean validate() {
        return !(claimsParamsList == null ||claimsParamsList.size()<=0);
    }

    public List<ClaimsReason> getClaimsParamsList() {
        return claimsParamsList;
    }

    public void setClaimsParamsList(List<ClaimsReason> claimsParamsList) {
        this.claimsParamsList = claimsParamsList;
    }
}
