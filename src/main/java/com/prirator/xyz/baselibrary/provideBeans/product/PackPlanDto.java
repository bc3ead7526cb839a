/*
 * Serializable data holder for one plan's listing details: ids, names, two prices, image URLs,
 * status and type codes, a benefits array, text descriptions and the arrow display flag. Every
 * field has a plain getter and setter with no checks, so values are exactly what the caller or a
 * deserializer put in.
 */
package com.prirator.xyz.baselibrary.provideBeans.product;

import java.io.Serializable;
import java.math.BigDecimal;

public class PackPlanDto implements Serializable {
    /**
     * planIdEn holds a separate text identifier alongside this numeric planId, and nothing here
     * keeps the two in step.
     */
    private int planId;
    private String name;
    /**
     * Prices are BigDecimal, so compare them with compareTo rather than equals, because equals
     * also compares scale: 1.0 and 1.00 are not equal, while compareTo returns 0. Both stay null
     * until set.
     */
    private BigDecimal marketPrice;
    private BigDecimal discountPrice;
    private String largeUrl;
    private String insComImgUrlHD;
    /**
     * Status and type codes are bare ints with no defined values here, and each reads as 0 when
     * unset.
     */
    private int prodStatus;
    private int tailType;
    private int type;
    /**
     * The array is stored and returned by reference, so changing elements of the array from
     * getBenefits alters this object's state.
     */
    private String[] benefits;
    private String prodFeature;
    private String briefName;
    private String agePeriod;
    private String insurePeriod;
    /**
     * Defaults to false when unset.
     */
    private boolean advanceClaimsProdFlag;
    private String planIdEn;
    /**
     * Kept as text, not a number, so any arithmetic on it needs parsing first.
     */
    private String saleNum;
    /**
     * The only field with a non-default initial value: a newly constructed object has it set to
     * true until setArrow changes it.
     */
    private boolean arrow = true;       //用于标记是否具有下钻动画

    public boolean isArrow() {
        return arrow;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getInsComImgUrlHD() {
        return insComImgUrlHD;
    }

    public void setInsComImgUrlHD(String insComImgUrlHD) {
        this.insComImgUrlHD = insComImgUrlHD;
    }

    public int getProdStatus() {
        return prodStatus;
    }

    public void setProdStatus(int prodStatus) {
        this.prodStatus = prodStatus;
    }

    public int getTailType() {
        return tailType;
    }

    public void setTailType(int tailType) {
        this.tailType = tailType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getBenefits() {
        return benefits;
    }

    public void setBenefits(String[] benefits) {
        this.benefits = benefits;
    }

    public String getProdFeature() {
        return prodFeature;
    }

    public void setProdFeature(String prodFeature) {
        this.prodFeature = prodFeature;
    }

    public String getBriefName() {
        return briefName;
    }

    public void setBriefName(String briefName) {
        this.briefName = briefName;
    }

    public String getAgePeriod() {
        return agePeriod;
    }

    public void setAgePeriod(String agePeriod) {
        this.agePeriod = agePeriod;
    }

    public String getInsurePeriod() {
        return insurePeriod;
    }

    public void setInsurePeriod(String insurePeriod) {
        this.insurePeriod = insurePeriod;
    }

    public boolean isAdvanceClaimsProdFlag() {
        return advanceClaimsProdFlag;
    }

    public void setAdvanceClaimsProdFlag(boolean advanceClaimsProdFlag) {
        this.advanceClaimsProdFlag = advanceClaimsProdFlag;
    }

    public String getPlanIdEn() {
        return planIdEn;
    }

    public void setPlanIdEn(String planIdEn) {
        this.planIdEn = planIdEn;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }
}
