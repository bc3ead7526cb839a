/*
 * Turns a claims application into the flat, indexed form parameters for the claims-apply update
 * endpoint. Fields are filled either from a ClaimsApply in the constructor or through setters, and
 * the four location fields can only come from setters. buildRequestParams writes ten keys
 * unconditionally and the rest only when non-null. It then writes the policy list last, expanding
 * each policy and its checked claims items into keys such as
 * claimsPolicyItems[0].claimsItems[1].clamisAmt. The loginId parameter is read from
 * SYSUserManagerImp when the parameters are built, not from the loginId field.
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
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

@BaseAnnotation.isPostRequest
public class ClaimsApplyUpdateReq extends Request {

    private String claimisId;
    private String loginId;
    private String reportName;
    private String reportMobile;
    private String reportEmail;
    private String clamisType;
    private String flightNo;
    private String accProcedure;
    /**
     * Holds one entry per policy in the claim; each entry's ClaimsItem list is filtered by
     * isChecked when the parameters are built.
     */
    private List<ClaimsPolicyItem> claimsPolicyItem;
    private String occurTime;
    private String clamisMiniType;
    private String claimReason;
    private String plannedFlyTime;
    private String actualFlyTime;
    private String actualPackageTime;
    private String actualArrivalTime;
    private String invoiceAmount;
    private String estimatedLossAmount;
    private String claimAmount;
    private String diagnosis;
    private String occurAddress;

    /**
     * The ClaimsApply constructor never fills these four location values, so callers must set them
     * separately; each is put only when non-null.
     */
    private String commonCountry;
    private String commonProvince;
    private String commonCity;
    private String commonArea;

    public void setCommonArea(String commonArea) {
        this.commonArea = commonArea;
    }

    public void setCommonCountry(String commonCountry) {
        this.commonCountry = commonCountry;
    }

    public void setCommonProvince(String commonProvince) {
        this.commonProvince = commonProvince;
    }

    public void setCommonCity(String commonCity) {
        this.commonCity = commonCity;
    }

    /**
     * The empty constructor leaves every field null, so only the unconditional keys are put unless
     * setters are called.
     */
    public ClaimsApplyUpdateReq(){}
    public ClaimsApplyUpdateReq(ClaimsApply claimsApply){
        this.claimisId = claimsApply.getClaimisId();
        this.reportName = claimsApply.getReportName();
        this.reportMobile = claimsApply.getReportMobile();
        this.reportEmail = claimsApply.getReportEmail();
        this.clamisType = claimsApply.getClamisType();
        this.flightNo = claimsApply.getFlightNo();
        // The accProcedure field is filled from getOccurProcedure and sent under the key
        // "accProcedure".
        this.accProcedure = claimsApply.getOccurProcedure();
        // The list returned by getClaimsPolicyItems is stored as is, so checked flags changed on
        // its items before the build still decide which items are sent.
        this.claimsPolicyItem = claimsApply.getClaimsPolicyItems();
        this.occurTime = claimsApply.getOccurTime();
        this.clamisMiniType = claimsApply.getClamisMiniType();
        this.claimReason = claimsApply.getClaimReason();
        this.plannedFlyTime = claimsApply.getPlannedFlyTime();
        this.actualFlyTime = claimsApply.getActualFlyTime();
        this.actualPackageTime = claimsApply.getActualPackageTime();
        this.actualArrivalTime = claimsApply.getActualArrivalTime();
        this.invoiceAmount = claimsApply.getInvoiceAmount();
        this.estimatedLossAmount = claimsApply.getEstimatedLossAmount();
        this.claimAmount = claimsApply.getClaimAmount();
        this.diagnosis = claimsApply.getDiagnosis();
        this.occurAddress = claimsApply.getOccurAddress();
    }

    /**
     * Returns the field only; the loginId actually put into the parameters comes from
     * SYSUserManagerImp.getUser().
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

    public List<ClaimsPolicyItem> getClaimsPolicyItem() {
        return claimsPolicyItem;
    }

    public void setClaimsPolicyItem(List<ClaimsPolicyItem> claimsPolicyItem) {
        this.claimsPolicyItem = claimsPolicyItem;
    }

    public String getClaimisId() {
        return claimisId;
    }

    public void setClaimisId(String claimisId) {
        this.claimisId = claimisId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // These ten keys are put on every build, even when the value is null, while the fields
        // further down add no entry at all when they are null.
        params.put("claimisId" , this.claimisId);
        // The user is fetched at build time; a value given to setLoginId is not used here.
        params.put("loginId" , SYSUserManagerImp.getUser().getLoginId());
        params.put("reportName" , this.reportName);
        params.put("reportMobile" , this.reportMobile);
        params.put("reportEmail" , this.reportEmail);
        params.put("clamisType" , this.clamisType);
        params.put("occurTime" , this.occurTime);
        params.put("flightNo" , this.flightNo);
        params.put("accProcedure" , this.accProcedure);
        params.put("occurAddress" , this.occurAddress);
        // From here each key is optional: a claim that leaves plannedFlyTime null, for example,
        // gets no plannedFlyTime entry.
        if (this.clamisMiniType != null)
            params.put("clamisMiniType" , this.clamisMiniType);
        if (this.claimReason != null)
            params.put("claimReason" , this.claimReason);
        if (this.plannedFlyTime != null)
            params.put("plannedFlyTime" , this.plannedFlyTime);
        if (this.actualFlyTime != null)
            params.put("actualFlyTime" , this.actualFlyTime);
        if (this.actualPackageTime != null)
            params.put("actualPackageTime" , this.actualPackageTime);
        if (this.actualArrivalTime != null)
            params.put("actualArrivalTime" , this.actualArrivalTime);
        if (this.invoiceAmount != null)
            params.put("invoiceAmount" , this.invoiceAmount);
        if (this.estimatedLossAmount != null)
            params.put("estimatedLossAmount" , this.estimatedLossAmount);
        if (this.claimAmount != null)
            params.put("claimAmount" , this.claimAmount);
        if (this.diagnosis != null)
            params.put("diagnosis" , this.diagnosis);

        if (this.commonCountry != null)
            params.put("commonCountry" , this.commonCountry);
        if (this.commonProvince != null)
            params.put("commonProvince" , this.commonProvince);
        if (this.commonCity != null)
            params.put("commonCity" , this.commonCity);
        if (this.commonArea != null)
            params.put("commonArea" , this.commonArea);

        // When there are no policies, XYZUtils.isEmpty ends the build here, leaving only the flat
        // fields.
        if(XYZUtils.isEmpty(claimsPolicyItem)){
            return;
        }
        for (int i = 0; i < claimsPolicyItem.size(); i++) {
            // For policy index 2 this prefix is "claimsPolicyItems[2].", so its fields become
            // claimsPolicyItems[2].policyId and claimsPolicyItems[2].policyNo.
            String policyStr  = "claimsPolicyItems[" + i + "].";
            params.put(policyStr + "policyId", claimsPolicyItem.get(i).getPolicyId());
            params.put(policyStr + "policyNo", claimsPolicyItem.get(i).getPolicyNo());
            List<ClaimsItem> claimsItem = claimsPolicyItem.get(i).getClaimsItems();
            // A policy without claims items still contributes its policyId and policyNo, just no
            // claimsItems entries.
            if(XYZUtils.isEmpty(claimsItem)){
                continue;
            }
            // unchecked items are skipped, so later indexes shift down to stay contiguous
            int count = 0;
            // count holds the number of unchecked items seen so far. With checked flags false,
            // true, false, true, the checked items at j=1 and j=3 get indexes 1-1=0 and 3-2=1.
            for (int j = 0; j < claimsItem.size(); j++) {
                if(!claimsItem.get(j).isChecked()){
                    count++;
                    continue;
                }
                String itemPrefix = policyStr + "claimsItems[" + (j - count) + "].";
                // The id and name fields are put only when StringUtils.isNull reports a value,
                // whereas advancePayFlag and clamisAmt are always put for a checked item.
                if(!StringUtils.isNull(claimsItem.get(j).getClamisItemId()))
                    params.put(itemPrefix + "clamisItemId", claimsItem.get(j).getClamisItemId());
                if(!StringUtils.isNull(claimsItem.get(j).getEnsureItemId()))
                    params.put(itemPrefix + "ensureItemId", claimsItem.get(j).getEnsureItemId());
                if(!StringUtils.isNull(claimsItem.get(j).getEnsureItemName()))
                    params.put(itemPrefix + "ensureItemName", claimsItem.get(j).getEnsureItemName());
                // advancePayFlag is put as the boolean from isAdvancePayFlag, not as a string.
                params.put(itemPrefix + "advancePayFlag", claimsItem.get(j).isAdvancePayFlag());
                params.put(itemPrefix + "clamisAmt", claimsItem.get(j).getClamisAmt());
            }
        }
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSAPPLY_UPDATE;
    }
}
