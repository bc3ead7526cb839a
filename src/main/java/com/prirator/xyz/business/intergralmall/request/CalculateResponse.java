/*
 * Response payload of the gift-exchange check, carrying the purchase count as an int and the total
 * point cost as a String rather than a number.
 */
package com.prirator.xyz.business.intergralmall.request;

import com.teldeno.xyz.function.http.basic.Response;

/**
 * 礼品兑换校验接口，提交后完成的返回参数
 */
public class CalculateResponse extends Response {

    private int buyCount;
    private String totalPoint;

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }
}
