/*
 * Response listing claim mini types in claimsParamsList; validate() fails when that list is null
 * or empty, so an empty lookup is treated as invalid.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;

import java.util.List;

public class ClaimsGetMiniTypeResp extends Response{
    private List<ClaimsType> claimsParamsList;

    @Override
    public boolean validate() {
        return !(claimsParamsList == null||claimsParamsList.size()<=0);
    }

    public List<ClaimsType> getClaimsParamsList() {
        return claimsParamsList;
    }

    public void setClaimsParamsList(List<ClaimsType> claimsParamsList) {
        this.claimsParamsList = claimsParamsList;
    }
}
