/*
 * Fetches the monthly recommendations; the request carries no parameters, so only the endpoint
 * from getApi sets it apart.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 月推荐
 */
public class MonthPopularReq extends Request {

    private static final long serialVersionUID = 1L;

    @Override
    public String getApi() {
        return Api.API_PROMOTIONS_MONTH;
    }

    /**
     * Adds nothing to Params.
     */
    @Override
    protected void buildRequestParams(Params p) {

    }

}
