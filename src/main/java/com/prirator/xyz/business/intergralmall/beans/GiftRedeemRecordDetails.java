/*
 * Holds one line of a redemption record: which gift, how many, the points involved, delivery
 * figures, image addresses, who added and last updated it, and an itemKVMap of key/value pairs. It
 * is Serializable and no field is transient, so the concrete Map and array set into it go into the
 * serialized form and the Map must itself be serializable. Boxed fields such as Long and Short
 * stay null until set, while primitive fields default to 0, so an absent value looks different
 * depending on the field.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.io.Serializable;
import java.util.Map;

public class GiftRedeemRecordDetails implements Serializable {

    /**
     * Returns the stored map itself, not a copy, so changes made through the result alter this
     * record.
     */
    public Map<String, String> getItemKVMap() {
        return itemKVMap;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map show up here.
     */
    public void setItemKVMap(Map<String, String> itemKVMap) {
        this.itemKVMap = itemKVMap;
    }

    /** 兑换单详细id */
    private Long recordDetailsId;

    /** 兑换单id */
    private String redeemRecordId;

    /** 礼品id */
    private long giftId;

    /** 兑换数量 */
    private int exchangeCount;
    /** 礼品名称*/
    private String giftName;
    /** 礼品单项积分 */
    private Long singlePoints;

    /** 兑换单数量 */
    private Short giftNumber;

    /** 总积分 */
    private Long totalPoints;

    /** 派发单数量 */
    private Long deliveryNumber;

    /** 派发积分 */
    private long deliveryPoints;

    /** 逻辑派发商礼品ID */
    private String dockingGiftId;

    /** 礼品状态 */
    private long giftDeliveryStatus;

    /** 兑换积分 */
    private long exchangePoints;
    /** 礼品规格 1-实体  2-虚拟 */
    private String giftAttribute;
    /** 图片地址 */
    private String [] imgUrls;


    /** 添加人工号 */
    private long adderNo;

    /** 添加人名称 */
    private String adderName;

    /** 创建时间 */
    private String addTime;

    /** 更新人工号 */
    private long updaterNo;

    /** 更新人名称 */
    private String updaterName;

    /** 更新时间 */
    private String  updateTime;
    /** itemKVs拆分 */
    private Map<String, String> itemKVMap;

    /**
     * Held as an int here, while GiftInfo keeps a field of the same name as a String.
     */
    public int getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    /**
     * This Long is kept beside the String redeemRecordId; the two are set independently and
     * nothing here keeps them consistent.
     */
    public Long getRedeemRecordIdOri() {
        return redeemRecordIdOri;
    }

    public void setRedeemRecordIdOri(Long redeemRecordIdOri) {
        this.redeemRecordIdOri = redeemRecordIdOri;
    }

    private Long redeemRecordIdOri;

    public Long getRecordDetailsId() {
        return recordDetailsId;
    }

    public void setRecordDetailsId(Long recordDetailsId) {
        this.recordDetailsId = recordDetailsId;
    }

    public String getRedeemRecordId() {
        return redeemRecordId;
    }

    public void setRedeemRecordId(String redeemRecordId) {
        this.redeemRecordId = redeemRecordId;
    }

    public Long getSinglePoints() {
        return singlePoints;
    }

    public void setSinglePoints(Long singlePoints) {
        this.singlePoints = singlePoints;
    }

    /**
     * A boxed Short, so it returns null when unset and cannot hold values above 32767.
     */
    public Short getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(Short giftNumber) {
        this.giftNumber = giftNumber;
    }

    /**
     * Stored as given; this class does not compute it from singlePoints and a count.
     */
    public Long getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Long totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Long getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setDeliveryNumber(Long deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public String getAdderName() {
        return adderName;
    }

    public void setAdderName(String adderName) {
        this.adderName = adderName;
    }

    public long getDeliveryPoints() {
        return deliveryPoints;
    }

    public void setDeliveryPoints(long deliveryPoints) {
        this.deliveryPoints = deliveryPoints;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDockingGiftId() {
        return dockingGiftId;
    }

    public void setDockingGiftId(String dockingGiftId) {
        this.dockingGiftId = dockingGiftId;
    }

    public long getGiftDeliveryStatus() {
        return giftDeliveryStatus;
    }

    public void setGiftDeliveryStatus(long giftDeliveryStatus) {
        this.giftDeliveryStatus = giftDeliveryStatus;
    }

    public long getExchangePoints() {
        return exchangePoints;
    }

    public void setExchangePoints(long exchangePoints) {
        this.exchangePoints = exchangePoints;
    }

    /**
     * Returns the array itself, so writes to its elements change this record; unlike
     * GiftInfo.getImgUrls, no host prefix is added.
     */
    public String[] getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * A long here, while GiftInfo holds giftId as a String, so matching the two needs a
     * conversion.
     */
    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getAdderNo() {
        return adderNo;
    }

    public void setAdderNo(long adderNo) {
        this.adderNo = adderNo;
    }

    public long getUpdaterNo() {
        return updaterNo;
    }

    public void setUpdaterNo(long updaterNo) {
        this.updaterNo = updaterNo;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    /**
     * Held as text, so checks against the documented codes compare the strings "1" and "2", not
     * ints.
     */
    public String getGiftAttribute() {
        return giftAttribute;
    }

    public void setGiftAttribute(String giftAttribute) {
        this.giftAttribute = giftAttribute;
    }
}
