/*
 * Requests a product trial calculation, sending five caller-set strings: a plan id, a gender, a
 * birthday, and a period start and end. No login id is added.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 产品试算
 */
public class PlanTrialReq extends Request {

    private static final long serialVersionUID = 1L;

    private String planId;

    private String gender;

    private String birthday;

    private String periodStart;

    private String periodEnd;

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    @Override
    public String getApi() {
        return Api.API_PRODUCT_PLAN_TRIAL;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Every field is put whether it was set or not, so an unset one reaches Params.put as
        // null. Formats such as the date layout are whatever the caller passes.
        params.put("planId", planId);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("periodStart", periodStart);
        params.put("periodEnd", periodEnd);
    }
}
