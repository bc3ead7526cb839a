/*
 * Asks the today-promotions API for its list; buildRequestParams adds no parameters, so the
 * request carries only what the base Request class adds.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class TodayPopularReq extends Request {
    @Override
    public String getApi() {
        return Api.API_PROMOTIONS_TODAY;
    }

    @Override
    protected void buildRequestParams(Params params) {
    }

    private static final long serialVersionUID = 1L;
}
