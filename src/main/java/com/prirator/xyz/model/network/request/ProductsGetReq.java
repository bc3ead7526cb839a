/*
 * Fetches several products by id, sending each id in the caller's list as a separate planIds
 * value.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

import java.util.List;

/**
 * 按产品id获取产品列表
 */
public class ProductsGetReq extends Request {

    private static final long serialVersionUID = 1L;

    private List<String> planIds;

    public void setPlanIds(List<String> planIds) {
        this.planIds = planIds;
    }

    @Override
    public String getApi() {
        return Api.API_PRODUCT_PLANS_GET;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // 每个id都放在 "planIds" 下
        if (planIds != null) {
            for (String planId : planIds) {
                params.add("planIds", planId);
            }
        }
    }
}
