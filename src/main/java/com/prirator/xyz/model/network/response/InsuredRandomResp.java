/*
 * Holds the list of Random entries returned by the random-insured request.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.plan.Random;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

/**
 * 随机被保人获取-返回
 * 
 */
public class InsuredRandomResp extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * 随机保人和保障详情
     */
    private ArrayList<Random> plans;

    public ArrayList<Random> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<Random> plans) {
        this.plans = plans;
    }

    @Override
    public boolean validate() {
        // Both checks must pass, so validation requires at least one element; plans.size() is
        // reached only after isEmpty returns false.
        return !XYZUtils.isEmpty(plans) && plans.size() > 0;
    }
}
