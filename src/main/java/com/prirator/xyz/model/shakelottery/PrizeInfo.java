/*
 * Plain holder for one prize record: an order id, the amount actually paid on it, the prize time
 * kept as text and an integer flag. It has no logic, only getters and setters over boxed fields
 * that stay null until set.
 */
package com.prirator.xyz.model.shakelottery;

public class PrizeInfo {
    private Long orderId;
    private Double orderRealPay;
    private String prizeTime;
    private Integer collectCallsFlag;
    
    
    public Integer getCollectCallsFlag() {
        return collectCallsFlag;
    }
    public void setCollectCallsFlag(Integer collectCallsFlag) {
        this.collectCallsFlag = collectCallsFlag;
    }
    public Long getOrderId() {
        return orderId;
    }
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
    public Double getOrderRealPay() {
        return orderRealPay;
    }
    public void setOrderRealPay(Double orderRealPay) {
        this.orderRealPay = orderRealPay;
    }
    public String getPrizeTime() {
        return prizeTime;
    }
    public void setPrizeTime(String prizeTime) {
        this.prizeTime = prizeTime;
    }
    
}
