/*
 * Carries the account and policy figures for one finance holding as plain strings, with getters
 * and setters only; nothing is parsed, formatted or validated here.
 */
package com.prirator.xyz.model.finance;

public class FinanceAccInfoDto {

    /**
     * Balance and total income arrive as text, so any numeric work needs parsing by the caller.
     */
    private String accBal;
    private String accTolIncome;

    private String policyNo;
    private String prodName;//产品名称
    private String insurantName;//被保险人姓名
    private String appQuantity;//投保份数

    private String startTiming;//起息时间

    private String rate;//预期年化收益率

    /**
     * Kept as text even though it names a duration, so it must be parsed before use in arithmetic.
     */
    private String dayNum;//满期时长

    /**
     * Redemption status and amount are set independently; no code here keeps them consistent, and
     * this class defines no allowed status values.
     */
    private String redeemStatus;
    private String redeemAmt;//赎回资金

    /**
     * Allowance status and amount pair the same way as the redemption fields, each an unchecked
     * string that stays null until set.
     */
    private String allowanceStatus;
    private String allowanceAmt;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getStartTiming() {
        return startTiming;
    }

    public void setStartTiming(String startTiming) {
        this.startTiming = startTiming;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getInsurantName() {
        return insurantName;
    }

    public void setInsurantName(String insurantName) {
        this.insurantName = insurantName;
    }

    public String getAccBal() {
        return accBal;
    }

    public void setAccBal(String accBal) {
        this.accBal = accBal;
    }

    public String getAccTolIncome() {
        return accTolIncome;
    }

    public void setAccTolIncome(String accTolIncome) {
        this.accTolIncome = accTolIncome;
    }

    public String getAllowanceAmt() {
        return allowanceAmt;
    }

    public void setAllowanceAmt(String allowanceAmt) {
        this.allowanceAmt = allowanceAmt;
    }

    public String getAllowanceStatus() {
        return allowanceStatus;
    }

    public void setAllowanceStatus(String allowanceStatus) {
        this.allowanceStatus = allowanceStatus;
    }

    public String getAppQuantity() {
        return appQuantity;
    }

    public void setAppQuantity(String appQuantity) {
        this.appQuantity = appQuantity;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }

    public String getRedeemAmt() {
        return redeemAmt;
    }

    public void setRedeemAmt(String redeemAmt) {
        this.redeemAmt = redeemAmt;
    }
}
