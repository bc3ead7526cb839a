/*
 * Holds one delivery record, tied to a redemption record by redeemRecordId, with its logistics
 * number, dispatch time and remarks, all exposed through plain accessors. It is Serializable with
 * only String and List fields, so the List passed to setRemark must itself be serializable for the
 * object to serialize.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.io.Serializable;
import java.util.List;

public class GiftDeliveryDetails implements Serializable {


    /**
     *  id
     */
    private String deliveryDetailsId;

    /**
     *  兑换单ID
     */
    private String redeemRecordId;

    /**
     *  物流号
     */
    private String logisticsNo;

    /**
     *  逻辑派发商参数
     */
    private String comParKey;
    /**
     *  派发时间
     */
    private String sendTime;
    /**
     * 备注
     */
    private List<String> remark;

    public String getDeliveryDetailsId() {
        return deliveryDetailsId;
    }

    public void setDeliveryDetailsId(String deliveryDetailsId) {
        this.deliveryDetailsId = deliveryDetailsId;
    }

    public String getRedeemRecordId() {
        return redeemRecordId;
    }

    public void setRedeemRecordId(String redeemRecordId) {
        this.redeemRecordId = redeemRecordId;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getComParKey() {
        return comParKey;
    }

    public void setComParKey(String comParKey) {
        this.comParKey = comParKey;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Returns the stored list itself, so edits through it change this record; it is null until
     * setRemark is called, and remark lines keep the order they were given in.
     */
    public List<String> getRemark() {
        return remark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

}
