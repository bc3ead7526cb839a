/*
 * Trial premium calculation result: a plan id and three price figures, all kept as strings exactly
 * as received and never parsed here.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.util.XYZUtils;

/**
 * 
 * 试算-返回
 * 
 * 
 */
public class InsuredTrialResp extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * 产品编号
     */
    private String planId;

    /**
     * 总市场价
     */
    private String totalMarketPrice;

    /**
     * 总优惠价
     */
    private String totalDiscountPrice;

    /**
     * 总保费
     */
    private String insuredPrices;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public void setTotalMarketPrice(String totalMarketPrice) {
        this.totalMarketPrice = totalMarketPrice;
    }

    public String getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public void setTotalDiscountPrice(String totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public String getInsuredPrices() {
        return insuredPrices;
    }

    public void setInsuredPrices(String insuredPrices) {
        this.insuredPrices = insuredPrices;
    }

    @Override
    public boolean validate() {
        // Each of the four fields must be non-empty by XYZUtils.isEmpty; a response missing any
        // single price fails even when the others are present, and the checks stop at the first
        // empty field.
        return !XYZUtils.isEmpty(planId) && !XYZUtils.isEmpty(totalMarketPrice)
                && !XYZUtils.isEmpty(totalDiscountPrice) && !XYZUtils.isEmpty(insuredPrices);
    }
}
