/*
 * Customer-service view of a policy. The total price is split into integer and decimal text parts
 * that a display joins. It also holds the policy number, status, applicant and product names, and
 * the insured people as InsuredName entries with a public name field. Everything is plain strings
 * and lists with no checks.
 */
package com.prirator.xyz.model.policy;

import java.io.Serializable;
import java.util.List;

/**
 * 客服里的保单：保单号、价格（整数与小数部分）、状态、投保人、产品名和被保人
 */
public class KeFuPolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Policy number kept as text as sent.
     */
    private String policyNo;

    // 总价的整数部分
    private String totalPrice;

    // 总价的小数部分
    private String totalPriceDecimal;

    /**
     * Status kept as raw text; no enum in this code maps it.
     */
    private String status;

    private String applicantName;

    private String productName;

    /**
     * Stays null unless set; each entry wraps one insured person's name.
     */
    private List<InsuredName> insuredName;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceDecimal() {
        return totalPriceDecimal;
    }

    public void setTotalPriceDecimal(String totalPriceDecimal) {
        this.totalPriceDecimal = totalPriceDecimal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<InsuredName> getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(List<InsuredName> insuredName) {
        this.insuredName = insuredName;
    }

    /**
     * 被保人姓名
     */
    public static class InsuredName implements Serializable {
        /**
         * Public field read directly, without accessors.
         */
        public String name;
    }
}
