/*
 * Builds the request that deletes one saved insured person: the caller sets the id, and
 * buildRequestParams pairs it with the current user's login id for the delete endpoint given by
 * getApi.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 删除收藏被保人
 */
public class InsuredDeleteReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 被保人ID
     */
    private String favoriteInsuredId;

    public void setFavoriteInsuredId(String favoriteInsuredId) {
        this.favoriteInsuredId = favoriteInsuredId;
    }

    @Override
    protected void buildRequestParams(Params p) {
        p.put("favoriteInsuredId", favoriteInsuredId);
        // The login id is read from SYSUserManagerImp each time parameters are built and is not
        // stored on the request.
        p.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_INSURED_DELETE;
    }

}
