/*
 * Serializable redemption order as returned by the server, with every field kept as a string so it
 * can be shown or passed between pages unchanged.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.io.Serializable;

/**
 * 兑换单
 */
public class GiftRedeemRecord implements Serializable {

    /** 兑换单id */
    private String redeemRecordId;
    /** 订单状态 1-待发货 2-已发货 3-已撤销 */
    private String orderStatus;
    /** 收货人 */
    private String consignee;
    /** 联系电话 */
    private String contactTel;
    /** 省市区 */
    private String addressShow;
    /** 详细地址 */
    private String address;
    /** 创建时间 */
    private String addTime;

    public String getRedeemRecordId() {
        return redeemRecordId;
    }

    public void setRedeemRecordId(String redeemRecordId) {
        this.redeemRecordId = redeemRecordId;
    }

    /**
     * A string code, so compare it as text with "1", "2" or "3", not as a number.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    /**
     * The province, city and district part; the street detail is in address, and both are needed
     * for a full address.
     */
    public String getAddressShow() {
        return addressShow;
    }

    public void setAddressShow(String addressShow) {
        this.addressShow = addressShow;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Kept as the server's string; nothing here parses it.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
