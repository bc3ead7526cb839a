/*
 * Holds one insurance policy record that is Serializable, plugs into the request layer through
 * RequestParamaAble, and is mapped by fastjson. Most members are plain accessors, but several
 * setters convert on the way in: a status code becomes a PolicyStatus, and time strings become
 * Calendar values through DateUtil. A few getters build display text from that state: the maximum
 * benefit from the first benefits entry, a card-type label from cardType, a currency-formatted
 * price, and the coverage period. The coverage period prefers the period strings and falls back to
 * the Calendar fields.
 */
package com.prirator.xyz.model.order;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.xyz.model.network.RequestParamaAble;
import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.ui.insurancePolicy.beans.PolicyDetailCustomData;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Policy implements Serializable, RequestParamaAble {

    private List<PolicyDetailCustomData> combinedInfos;
    private String orderId;
    private String appId;
    private String policyId;
    private String policyNo;
    private String verifyUrl;
    private String attchUrl;
    private String name;
    private String planId;
    private List<ClaimsItem> claims;
    private List<String> benefits;
    private String logoUrl;
    private String insComId;
    private String insComName;
    private String buyCopies;
    private String claimisId;
    private String specialReminder; // 特别提示
    private String insurePrice;
    private String applicantName;
    private String insuredName;
    private String cancelReason;
    /**
     * Stored as an enum, but setStatus takes the raw code string and converts it through
     * PolicyStatus.parse, so after setStatus has run an empty or unrecognised code is NONE rather
     * than null.
     */
    private PolicyStatus status;
    /**
     * When non-empty, this string and insurancePeriodEndStr take precedence over the Calendar
     * fields in getPeriodOfInsurance.
     */
    private String insurancePeriodStartStr; // 保险期间开始时间
    private String insurancePeriodEndStr; // 保险期间结束时间
    /**
     * Filled from strings by setInsureStartTime and setInsureEndTime through
     * DateUtil.parseHourTime; getPeriodOfInsurance reads these only when the matching period
     * string is empty.
     */
    private Calendar insureStartTime;
    private Calendar insureEndTime;
    /**
     * Filled through DateUtil.parseSecondTime, as is acceptInsureTime, unlike the two coverage
     * times above, which go through parseHourTime.
     */
    private Calendar applicantTime;
    private Calendar acceptInsureTime; // 保险公司接受投保时间
    /**
     * fastjson skips this field and isChecked when deserializing, so a parsed Policy starts with
     * both false and only setIsOpen and setIsChecked change them.
     */
    @JSONField(deserialize = false)
    private boolean isOpen;
    @JSONField(deserialize = false)
    private boolean isChecked;
    private boolean carFlag; // 是否车险保单
    /**
     * 是否属于理赔保单，默认为true
     */
    private boolean claimsPolicyFlag = true;

    private boolean isFinancialProd; // 是否是理财类产品
    private boolean isExistClaimsApply; // 是否已申请该报案
    private int policyTypes;

    private String cardNo; // 证件号。


    private boolean surrenderFlag;//是否退保
    private String surrenderId; //退保记录id
    private String surrenderStatus;//退保申请状态

    private List<ClaimsType> claimsTypes; //理赔项目

    private String cardType; // 证件类型。1：身份证；2：军官证；3：护照；4：驾驶证；5：港澳台通行证/回乡证；6：其他

    private String cardTypeName;// 证件类型的说明

    private boolean onlineClaimsFlag; // 是否支持在线理赔

    private boolean groupPolicy; // 是否为团体险

    private String prodName;

    private String applicantTitle;//投保人称呼
    private String insuredTitle;//被保人称呼

    private boolean yimiaoProdFlag;

    private String mainSubtitle;

    public String getInsuredTitle() {
        return insuredTitle;
    }

    public void setInsuredTitle(String insuredTitle) {
        this.insuredTitle = insuredTitle;
    }

    public String getApplicantTitle() {
        return applicantTitle;
    }

    public void setApplicantTitle(String applicantTitle) {
        this.applicantTitle = applicantTitle;
    }

    public int getPolicyTypes() {
        return policyTypes;
    }

    public void setPolicyTypes(int policyTypes) {
        this.policyTypes = policyTypes;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSpecialReminder() {
        return specialReminder;
    }

    public void setSpecialReminder(String specialReminder) {
        this.specialReminder = specialReminder;
    }


    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public List<String> getBenefits() {
        return benefits;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    /**
     * 获取最大保额（仅数字部分）
     */
    public int getMaxBeneFits() {
        if (XYZUtils.isEmpty(this.benefits)) {
            return 0;
        }
        // Reads only the third colon-separated field of the first benefits entry, so that entry
        // needs at least three fields or the [2] index throws ArrayIndexOutOfBoundsException; for
        // "a:b:50万" the field is "50万".
        String maxSaleAmount = this.benefits.get(0).split(":")[2];
        // Removing every non-digit leaves only the number for parsing: "50万" becomes "50" and
        // "100,000元" becomes "100000".
        return StringUtils.parseToInt(maxSaleAmount.replaceAll("\\D", ""));
    }

    /**
     * 获取最大保额
     */
    public String getMaxBeneFitValue() {
        // Mirrors getMaxBeneFits but returns the field untouched, units included, and returns the
        // string "0" instead of the int 0 when the list is empty.
        if (XYZUtils.isEmpty(this.benefits)) {
            return "0";
        }
        String maxSaleAmount = this.benefits.get(0).split(":")[2];
        return maxSaleAmount;
    }

    public List<PolicyDetailCustomData> getCombinedInfos() {
        return combinedInfos;
    }

    public void setCombinedInfos(List<PolicyDetailCustomData> combinedInfos) {
        this.combinedInfos = combinedInfos;
    }

    public String getSurrenderStatus() {
        return surrenderStatus;
    }

    public void setSurrenderStatus(String surrenderStatus) {
        this.surrenderStatus = surrenderStatus;
    }

    public String getSurrenderId() {
        return surrenderId;
    }

    public void setSurrenderId(String surrenderId) {
        this.surrenderId = surrenderId;
    }

    public boolean isSurrenderFlag() {
        return surrenderFlag;
    }

    public void setSurrenderFlag(boolean surrenderFlag) {
        this.surrenderFlag = surrenderFlag;
    }

    public boolean isClaimsPolicyFlag() {
        return claimsPolicyFlag;
    }

    public void setClaimsPolicyFlag(boolean claimsPolicyFlag) {
        this.claimsPolicyFlag = claimsPolicyFlag;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public boolean isOnlineClaimsFlag() {
        return onlineClaimsFlag;
    }

    public void setOnlineClaimsFlag(boolean onlineClaimsFlag) {
        this.onlineClaimsFlag = onlineClaimsFlag;
    }

    public boolean isYimiaoProdFlag() {
        return yimiaoProdFlag;
    }

    /**
     * Returns this so that calls can be chained, like setGroupPolicy, setClaimsTypes and
     * setCarFlag.
     */
    public Policy setYimiaoProdFlag(boolean yimiaoProdFlag) {
        this.yimiaoProdFlag = yimiaoProdFlag;
        return this;
    }

    /**
     * 处理证件说明
     */
    public String parseCardType() {
        // Any value that StringUtils.isNumber rejects yields an empty label, and Integer.valueOf
        // is never reached for it.
        if (!StringUtils.isNumber(this.cardType)) {
            return "";
        }
        String cardTypeStr = "";
        // Codes 1 to 6 follow the table on the cardType field; any other number falls through to
        // default and also returns the empty string, so "7" gives "".
        switch (Integer.valueOf(this.cardType)) {
            case 1:
                cardTypeStr = "身份证";
                break;
            case 2:
                cardTypeStr = "军官证";
                break;
            case 3:
                cardTypeStr = "护照";
                break;
            case 4:
                cardTypeStr = "驾驶证";
                break;
            case 5:
                cardTypeStr = "港澳台通行证/回乡证";
                break;
            case 6:
                cardTypeStr = "其他";
                break;
            default:
                break;
        }
        return cardTypeStr;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public List<ClaimsItem> getClaims() {
        return claims;
    }

    public void setClaims(List<ClaimsItem> claims) {
        this.claims = claims;
    }

    public String getProdName() {
        return prodName;
    }

    public String getMainSubtitle() {
        return mainSubtitle;
    }

    public void setMainSubtitle(String mainSubtitle) {
        this.mainSubtitle = mainSubtitle;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isGroupPolicy() {
        return groupPolicy;
    }

    public Policy setGroupPolicy(boolean groupPolicy) {
        this.groupPolicy = groupPolicy;
        return this;
    }

    public String getClaimisId() {
        return claimisId;
    }

    public void setClaimisId(String claimisId) {
        this.claimisId = claimisId;
    }

    public boolean isFinancialProd() {
        return isFinancialProd;
    }

    public void setIsFinancialProd(boolean isFinancialProd) {
        this.isFinancialProd = isFinancialProd;
    }

    public boolean isExistClaimsApply() {
        return isExistClaimsApply;
    }

    public void setIsExistClaimsApply(boolean isExistClaimsApply) {
        this.isExistClaimsApply = isExistClaimsApply;
    }

    public String getPolicyId() {
        return this.policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public String getAttchUrl() {
        return attchUrl;
    }

    public void setAttchUrl(String attchUrl) {
        this.attchUrl = attchUrl;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes name, whatever the parameter is called; the prodName field is separate and only
     * setProdName changes it.
     */
    public void setName(String prodName) {
        this.name = prodName;
    }

    public String getInsComId() {
        return insComId;
    }

    public void setInsComId(String insComId) {
        this.insComId = insComId;
    }

    public String getInsComName() {
        return insComName;
    }

    public void setInsComName(String insComName) {
        this.insComName = insComName;
    }

    public PolicyStatus getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // The getter hands back the enum while callers pass the plain code string; "2" becomes
        // EFFECTED and "9" becomes NONE.
        this.status = PolicyStatus.parse(status);
    }

    public String getInsurePrice() {
        return insurePrice;
    }

    public String getInsurePriceFormat() {
        // Parses the stored price and always shows two decimals after the yuan sign, so "12.5"
        // becomes "￥12.50"; what an unparsable price turns into depends on
        // StringUtils.parseToFloat.
        return "￥" + String.format("%.2f", StringUtils.parseToFloat(this.insurePrice));
    }

    public void setInsurePrice(String insurePrice) {
        this.insurePrice = insurePrice;
    }

    public String getBuyCopies() {
        return buyCopies;
    }

    public void setBuyCopies(String buyCopies) {
        this.buyCopies = buyCopies;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public Calendar getInsureStartTime() {
        return insureStartTime;
    }

    public String getPeriodOfInsurance() {
        String beginStr, endStr, itemStr;
        // The start side uses insurancePeriodStartStr verbatim when present; otherwise it formats
        // insureStartTime and appends the hour marker 时.
        if (TextUtils.isEmpty(this.insurancePeriodStartStr)) {
            beginStr = DateUtil.getStringDate(this.insureStartTime);
            itemStr = beginStr + "时";
        } else {
            itemStr = insurancePeriodStartStr;
        }
        if (TextUtils.isEmpty(this.insurancePeriodEndStr)) {
            // This fallback needs insureEndTime to have been set, because getTime is called on it
            // directly.
            Date date = this.insureEndTime.getTime();
            // Rebuilds the end as the year and 年, then month, day and hour with their 月, 日 and 时
            // markers, using DateUtil's 24-hour formatters.
            endStr = DateUtil.parse24HourDateYear(date);
            endStr = endStr + "年";
            endStr = endStr + DateUtil.parse24HourDate(date, "MM月dd日 HH时");
            // These replacements turn the year and month markers into dashes and drop the day and
            // hour markers, so the end reads as year-month-day, a space and the hour, without the
            // trailing 时 that the fallback start keeps.
            endStr = endStr.replace("年", "-");
            endStr = endStr.replace("月", "-");
            endStr = endStr.replace("日", "");
            endStr = endStr.replace("时", "");
        } else {
            // The end string may itself hold a full range, so only the piece after the first 至 is
            // kept: "A至B" contributes "B", and a string without 至 is used whole.
            String[] endSplit = this.insurancePeriodEndStr.split("至");
            if (endSplit.length > 1) {
                endStr = endSplit[1];
            } else {
                endStr = this.insurancePeriodEndStr;
            }
        }
        // Joins both sides with 至, the same separator the end string was split on.
        return itemStr + "至" + endStr;
    }

    public void setInsureStartTime(String insureStartTime) {
        this.insureStartTime = DateUtil.parseHourTime(insureStartTime);
    }

    public Calendar getInsureEndTime() {
        return insureEndTime;
    }

    public void setInsureEndTime(String insureEndTime) {
        this.insureEndTime = DateUtil.parseHourTime(insureEndTime);
    }

    public Calendar getApplicantTime() {
        return applicantTime;
    }

    public void setApplicantTime(String inceptionTime) {
        this.applicantTime = DateUtil.parseSecondTime(inceptionTime);
    }

    public Calendar getAcceptInsureTime() {
        return acceptInsureTime;
    }

    public void setAcceptInsureTime(String acceptInsureTime) {
        this.acceptInsureTime = DateUtil.parseSecondTime(acceptInsureTime);
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getInsurancePeriodEndStr() {
        return insurancePeriodEndStr;
    }

    public void setInsurancePeriodEndStr(String insurancePeriodEndStr) {
        this.insurancePeriodEndStr = insurancePeriodEndStr;
    }

    public String getInsurancePeriodStartStr() {
        return insurancePeriodStartStr;
    }

    public void setInsurancePeriodStartStr(String insurancePeriodStartStr) {
        this.insurancePeriodStartStr = insurancePeriodStartStr;
    }

    public List<ClaimsType> getClaimsTypes() {
        return claimsTypes;
    }

    public Policy setClaimsTypes(List<ClaimsType> claimsTypes) {
        // Returns this for chaining, like the other fluent setters.
        this.claimsTypes = claimsTypes;
        return this;
    }

    public boolean isCarFlag() {
        return carFlag;
    }

    public Policy setCarFlag(boolean carFlag) {
        this.carFlag = carFlag;
        return this;
    }
}
