/*
 * Builds the premium trial request for one plan. Callers set the plan id and the two period
 * bounds, and add one trial string per insured person. buildRequestParams sends the plan id, then
 * the period as two values, then every trial string under one repeated key.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

/**
 * @Description: 被保人算费
 */
public class InsuredTrialReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 计划ID
     */
    private String planId;

    /**
     * 被保人集合
     */
    private ArrayList<String> insuredTrials;

    /**
     * 起始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    public InsuredTrialReq() {
        insuredTrials = new ArrayList<String>();
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void addInsuredTrial(String trial) {
        insuredTrials.add(trial);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    protected void buildRequestParams(Params p) {
        p.put("planId", planId);
        // The order of these two calls fixes the order of the period values: start first, then
        // end.
        p.add("period", startTime);
        p.add("period", endTime);
        // With no trials added, the request carries only planId and the two period values.
        if (XYZUtils.isEmpty(insuredTrials)) {
            return;
        }

        for (String trial : insuredTrials) {
            p.add("insuredTrials", trial);
        }

    }

    @Override
    public String getApi() {
        return Api.API_PRODUCT_INSURED_TRIAL;
    }
}
