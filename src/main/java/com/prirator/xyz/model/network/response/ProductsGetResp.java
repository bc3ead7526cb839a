/*
 * Product-list reply. Validate checks only for a non-null list, so an empty list still counts as
 * valid.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.plan.Plan;

import java.util.List;

/**
 * 产品列表的响应
 */
public class ProductsGetResp extends Response {
    private static final long serialVersionUID = 1L;

    private List<Plan> plans;

    public List<Plan> getPlans() {
        return plans;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    @Override
    public boolean validate() {
        return plans != null;
    }
}
