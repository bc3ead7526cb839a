/*
 * Wraps the list of claim product types returned by the server; validate accepts it only when
 * XYZUtils.isEmpty does not report that list empty.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/**
 * 获取理赔产品列表
 */
public class ClaimstypesSearchResp extends Response {

    /**
     * 理赔产品列表
     */
    private List<ClaimsType> claimsTypes;

    public List<ClaimsType> getClaimsTypes() {
        return claimsTypes;
    }

    public void setClaimsTypes(List<ClaimsType> claimsTypes) {
        this.claimsTypes = claimsTypes;
    }

    @Override
    public boolean validate() {
        return !XYZUtils.isEmpty(claimsTypes);
    }

}
