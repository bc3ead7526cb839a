/*
 * Requests the server time with no parameters of its own, and overrides encodeSystemRequestParams
 * with an empty body so the base class's version of that step does not run here.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：服务器与本地时间的偏移
 */

public class TimeOffsetReq extends Request {


    @Override
    public String getApi() {
        return Api.API_TIME_GET;
    }

    @Override
    protected void buildRequestParams(Params params) {
    }

    @Override
    public void encodeSystemRequestParams(Params params){
        //不需要进行加密
    }
}
