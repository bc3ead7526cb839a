/*
 * Wraps a single plan product from the server. Validate checks only that plan is non-null, not any
 * field inside it.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.plan.Plan;

/**
 * 单个组合产品的响应
 */
public class PlanGetResp extends Response {
    private static final long serialVersionUID = 1L;

    private Plan plan;

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    @Override
    public boolean validate() {
        return plan != null;
    }
}
