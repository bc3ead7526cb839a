/*
 * Fetches a single combined product, sending only the planId set by the caller, with no login id
 * parameter.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 获取单个组合产品信息
 */
public class PlanGetReq extends Request {

    private static final long serialVersionUID = 1L;

    private String planId;

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public String getApi() {
        return Api.API_PRODUCT_PLAN_GET;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("planId", planId);
    }
}
