/*
 * Holds one recommended claim for the rolling ticker. getClaimsType turns the stored claim type
 * code into display text.
 */
package com.prirator.xyz.ui.main.bean;

import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.math.BigDecimal;

public class ClaimsApplyRecommendDtoList {

    private int claimsId;
    /**
     * CampensateRolling concatenates this value straight into the ticker text through its string
     * form, so a null amount shows as "null".
     */
    private BigDecimal claimsPayAmt;
    private String claimsType;
    private String insurantName;
    private String processCycle;
    private int prodId;
    private String mainSubTitle;

    public int getClaimsId() {
        return claimsId;
    }

    public void setClaimsId(int claimsId) {
        this.claimsId = claimsId;
    }

    public BigDecimal getClaimsPayAmt() {
        return claimsPayAmt;
    }

    public void setClaimsPayAmt(BigDecimal claimsPayAmt) {
        this.claimsPayAmt = claimsPayAmt;
    }

    public String getClaimsType() {
        // Values that StringUtils.isNull flags become an empty string. Codes 1 to 4 map to fixed
        // labels, so "2" returns "医疗支出". Any other value, such as "5", is returned as it was
        // stored.
        if(StringUtils.isNull(claimsType)) return "";
        if("1".equals(claimsType)) return "行程延误/取消/变更";
        if("2".equals(claimsType)) return "医疗支出";
        if("3".equals(claimsType)) return "财产损失";
        if("4".equals(claimsType)) return "其他";

        return claimsType;
    }

    public void setClaimsType(String claimsType) {
        this.claimsType = claimsType;
    }

    public String getInsurantName() {
        return insurantName;
    }

    public void setInsurantName(String insurantName) {
        this.insurantName = insurantName;
    }

    public String getProcessCycle() {
        return processCycle;
    }

    public void setProcessCycle(String processCycle) {
        this.processCycle = processCycle;
    }

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    /**
     * This accessor pair reads and writes the mainSubTitle field even though its name says product
     * name.
     */
    public String getProdName() {
        return mainSubTitle;
    }

    public void setProdName(String mainSubTitle) {
        this.mainSubTitle = mainSubTitle;
    }
}
