/*
 * Gathers a claim submission, filled either through setters or from a ClaimsApply, and flattens it
 * into params for the claim-add endpoint. Nine core keys are always written, while the other
 * scalar fields are written only when non-null. The policy list becomes indexed keys such as
 * claimsPolicyItems[i].policyNo and claimsPolicyItems[i].claimsItems[k].clamisAmt, and only
 * checked claim items are listed. Fields are read when buildRequestParams runs, so any setter must
 * be called before then.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/*--------------------提交接口-------------------*/
@BaseAnnotation.isPostRequest
public class ClaimsApplyAddReq extends Request {
    /**
     * Settable and returned by getLoginId, but buildRequestParams does not read it. The sent
     * loginId comes from SYSUserManagerImp.getUser() instead.
     */
    private String loginId;
    private String reportName;
    private String reportMobile;
    private String reportEmail;
    private String clamisType; //索赔类型
    private String occurTime;   // 出险时间
    private String flightNo;    // 航班号
    private String accProcedure;  // 出险及索赔经过
    private String clamisMiniType; //延迟
    private String claimReason;   // 延误原因
    private String plannedFlyTime; // 计划起飞时间
    private String actualFlyTime; // 实际起飞时间
    private String actualPackageTime; // 行李实际返回时间
    private String actualArrivalTime; // 实际到达时间
    private String invoiceAmount; // 期间开销发票金额
    private String estimatedLossAmount; // 期间损失估算
    private String claimAmount; // 预估赔偿金额
    private String diagnosis; // 疾病诊断
    /**
     * Has no setter, so only the ClaimsApply constructor fills it. After the empty constructor it
     * stays null, yet it is still put with the core keys.
     */
    private String occurAddress;  // 出险地点
    /**
     * The four common* location fields are filled only through their setters, because the
     * ClaimsApply constructor leaves them null. Each one is omitted from the params while it is
     * null.
     */
    private String commonCountry;
    private String commonProvince;
    private String commonCity;
    private String commonArea;
    /**
     * Each entry supplies one policy prefix, and its nested claim items give the second-level
     * keys. Only items whose isChecked is true are sent.
     */
    private List<ClaimsPolicyItem> claimsPolicyItem; // 索赔信息

    public void setCommonCountry(String commonCountry) {
        this.commonCountry = commonCountry;
    }

    public void setCommonProvince(String commonProvince) {
        this.commonProvince = commonProvince;
    }

    public void setCommonCity(String commonCity) {
        this.commonCity = commonCity;
    }

    public void setCommonArea(String commonArea) {
        this.commonArea = commonArea;
    }

    /**
     * Leaves every field null, so the caller builds the request through setters. All the optional
     * keys are left out unless set.
     */
    public ClaimsApplyAddReq() {
    }

    /**
     * Copies the claim data but not loginId or the common* location fields. accProcedure is taken
     * from getOccurProcedure, and the list field keeps the reference the getter returns.
     */
    public ClaimsApplyAddReq(ClaimsApply ca) {
        this.reportName = ca.getReportName();
        this.reportMobile = ca.getReportMobile();
        this.reportEmail = ca.getReportEmail();
        this.clamisType = ca.getClamisType();
        this.flightNo = ca.getFlightNo();
        this.accProcedure = ca.getOccurProcedure();
        this.claimsPolicyItem = ca.getClaimsPolicyItems();
        this.occurTime = ca.getOccurTime();
        this.clamisMiniType = ca.getClamisMiniType();
        this.claimReason = ca.getClaimReason();
        this.plannedFlyTime = ca.getPlannedFlyTime();
        this.actualFlyTime = ca.getActualFlyTime();
        this.actualPackageTime = ca.getActualPackageTime();
        this.actualArrivalTime = ca.getActualArrivalTime();
        this.invoiceAmount = ca.getInvoiceAmount();
        this.estimatedLossAmount = ca.getEstimatedLossAmount();
        this.claimAmount = ca.getClaimAmount();
        this.diagnosis = ca.getDiagnosis();
        this.occurAddress = ca.getOccurAddress();
    }

    public List<ClaimsPolicyItem> getClaimsPolicyItem() {
        return claimsPolicyItem;
    }

    public void setClaimsPolicyItem(List<ClaimsPolicyItem> claimsPolicyItem) {
        this.claimsPolicyItem = claimsPolicyItem;
    }

    /**
     * Returns this object's own field, not the id that buildRequestParams sends.
     */
    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportMobile() {
        return reportMobile;
    }

    public void setReportMobile(String reportMobile) {
        this.reportMobile = reportMobile;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

    public String getClamisType() {
        return clamisType;
    }

    public void setClamisType(String clamisType) {
        this.clamisType = clamisType;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAccProcedure() {
        return accProcedure;
    }

    public void setAccProcedure(String accProcedure) {
        this.accProcedure = accProcedure;
    }

    public String getClamisMiniType() {
        return clamisMiniType;
    }

    public void setClamisMiniType(String clamisMiniType) {
        this.clamisMiniType = clamisMiniType;
    }

    public String getClaimReason() {
        return claimReason;
    }

    public void setClaimReason(String claimReason) {
        this.claimReason = claimReason;
    }

    public String getActualPackageTime() {
        return actualPackageTime;
    }

    public void setActualPackageTime(String actualPackageTime) {
        this.actualPackageTime = actualPackageTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getEstimatedLossAmount() {
        return estimatedLossAmount;
    }

    public void setEstimatedLossAmount(String estimatedLossAmount) {
        this.estimatedLossAmount = estimatedLossAmount;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getPlannedFlyTime() {
        return plannedFlyTime;
    }

    public void setPlannedFlyTime(String plannedFlyTime) {
        this.plannedFlyTime = plannedFlyTime;
    }

    public String getActualFlyTime() {
        return actualFlyTime;
    }

    public void setActualFlyTime(String actualFlyTime) {
        this.actualFlyTime = actualFlyTime;
    }

    public String getActualArrivalTime() {
        return actualArrivalTime;
    }

    public void setActualArrivalTime(String actualArrivalTime) {
        this.actualArrivalTime = actualArrivalTime;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Reads the current user at build time, so a user object must be present or the call fails
        // before any other key is put.
        params.put("loginId", SYSUserManagerImp.getUser().getLoginId());
        // These first keys are put without a null check, so they are passed to put even when a
        // field was never set.
        params.put("reportName", reportName);
        params.put("reportMobile", reportMobile);
        params.put("reportEmail", reportEmail);
        params.put("clamisType", clamisType);
        params.put("occurTime", occurTime);
        params.put("flightNo", flightNo);
        params.put("accProcedure", accProcedure);
        params.put("occurAddress", occurAddress);

        // From here on, a null field is left out of the params altogether; an empty string is
        // still sent.
        if (clamisMiniType != null) {
            params.put("clamisMiniType", clamisMiniType);
        }
        if (claimReason != null) {
            params.put("claimReason", claimReason);
        }
        if (plannedFlyTime != null) {
            params.put("plannedFlyTime", plannedFlyTime);
        }
        if (actualFlyTime != null) {
            params.put("actualFlyTime", actualFlyTime);
        }
        if (actualPackageTime != null) {
            params.put("actualPackageTime", actualPackageTime);
        }
        if (actualArrivalTime != null) {
            params.put("actualArrivalTime", actualArrivalTime);
        }
        if (invoiceAmount != null) {
            params.put("invoiceAmount", invoiceAmount);
        }
        if (estimatedLossAmount != null) {
            params.put("estimatedLossAmount", estimatedLossAmount);
        }
        if (claimAmount != null) {
            params.put("claimAmount", claimAmount);
        }
        if (diagnosis != null) {
            params.put("diagnosis", diagnosis);
        }

        if (commonCountry != null) {
            params.put("commonCountry", commonCountry);
        }
        if (commonProvince != null) {
            params.put("commonProvince", commonProvince);
        }
        if (commonCity != null) {
            params.put("commonCity", commonCity);
        }
        if (commonArea != null) {
            params.put("commonArea", commonArea);
        }
        // Once XYZUtils.isEmpty reports the list empty, the build ends with no claimsPolicyItems
        // keys.
        if (XYZUtils.isEmpty(claimsPolicyItem)) return;
        for (int i = 0; i < claimsPolicyItem.size(); i++) {
            // Policy index 1 gives the prefix "claimsPolicyItems[1]." and keys such as
            // "claimsPolicyItems[1].policyId".
            String levelOneStart = "claimsPolicyItems[" + i + "].";
            params.put(levelOneStart + "policyId", claimsPolicyItem.get(i).getPolicyId());
            params.put(levelOneStart + "policyNo", claimsPolicyItem.get(i).getPolicyNo());
            List<ClaimsItem> claimsItems = claimsPolicyItem.get(i).getClaimsItems();
            // A policy with no claim items still sends its policyId and policyNo but no
            // claimsItems keys.
            if (XYZUtils.isEmpty(claimsItems)) continue;
            // Counts the unchecked items seen so far in this policy. j - ignoreIndex is then the
            // item's position among checked items only, and it resets for each policy.
            int ignoreIndex = 0;
            for (int j = 0; j < claimsItems.size(); j++) {
                if (!claimsItems.get(j).isChecked()) {
                    ignoreIndex++;
                    continue;
                }
                // Trace for items A checked, B unchecked, C checked: A gets claimsItems[0], B
                // raises ignoreIndex to 1, and C gets claimsItems[2-1], which is claimsItems[1].
                // The indexes stay gap-free.
                String levelTwoStart = levelOneStart + "claimsItems[" + (j - ignoreIndex) + "].";
                params.put(levelTwoStart + "clamisItemId", claimsItems.get(j).getClamisItemId());
                params.put(levelTwoStart + "ensureItemId", claimsItems.get(j).getEnsureItemId());
                params.put(levelTwoStart + "ensureItemName", claimsItems.get(j).getEnsureItemName());
                params.put(levelTwoStart + "advancePayFlag", claimsItems.get(j).isAdvancePayFlag());
                params.put(levelTwoStart + "clamisAmt", claimsItems.get(j).getClamisAmt());
            }
        }
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSAPPLY_ADD;
    }
}
