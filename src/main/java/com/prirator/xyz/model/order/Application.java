/*
 * Models one application or policy inside a plan: server fields as strings, a single insured and a
 * list of insureds, and helpers for display. It parses the insureType period text into a
 * ProtectionPeriod and maps statusNumber to a label, a color and e-policy visibility. The detail
 * and brief key/value row lists are built lazily on the first get and then reused until a setter
 * replaces them. AppPlanInfo relies on canRebuy, appIdentifier and getInsureds from here.
 */
package com.prirator.xyz.model.order;

import android.graphics.Color;

import com.prirator.xyz.model.insure.SchemePeriodUnit;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.util.PriceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Application implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean showDetail;

    private String applicationId;
    private String buyCopies;
    private String insComId;
    private String insComName;
    private String insComShortName;
    private String planId;
    private String planName;
    private String beneficiary;
    private String insureType;
    private String insureStartTime;
    private String insureEndTime;
    private String acceptInsureTime;
    private String claimisId;
    private String applicationAmt;
    private String status;
    private String rejectReason;
    private String policyId;
    private String policyNo;
    private String applicantName;
    private String appType;
    /**
     * Starts with this fixed label and keeps it unless setInsuranceType replaces it.
     */
    private String insuranceType = "电子保单";
    /**
     * The identifiers and the key/value rows read only the single insured below; this list is read
     * only through getInsureds.
     */
    private List<Insured> insureds;
    private Insured insured;

    private String applicantTime;

    private String applicantDate;
    /**
     * Values 1 to 5 map to labels in getStatusNumberDescription; hasPolicy treats any positive
     * value as having a policy.
     */
    private int statusNumber;
    private String attchUrl;
    
    private ArrayList<String> benefits;
    
    private List<String> tourDestination;
    
    private List<KeyValueModel> policyDetailKV;
    
    private List<KeyValueModel> policyBriefKV;

    private boolean claimsPolicyFlag;
    
    public boolean isClaimsPolicyFlag() {
		return claimsPolicyFlag;
	}

	public void setClaimsPolicyFlag(boolean claimsPolicyFlag) {
		this.claimsPolicyFlag = claimsPolicyFlag;
	}

	/**
	 * Null or empty insureType gives a freedom-type period. Otherwise the text is split on "-"
	 * into a from part and a to part, each "value:unit"; for example "1:u-30:u" gives from 1, to
	 * 30 and the unit parsed from the from part's "u", while the to part's unit is ignored. A
	 * missing "-" or ":" throws ArrayIndexOutOfBoundsException and a non-numeric value throws
	 * NumberFormatException.
	 */
	public ProtectionPeriod getProtectionPeriod(){
    	ProtectionPeriod period = new ProtectionPeriod();
    	
    	if(insureType == null || insureType.length() <= 0){
    		period.setType(PeriodType.PeriodTypeFreedom);
    	} else {
    		// 格式：起始值:单位-结束值:单位
    		String[] components = insureType.split("-");
            String from = components[0];
    		String to = components[1];
            String[] fromComponents = from.split(":");
            String[] toComponents = to.split(":");
            period.setFromValue(Integer.valueOf(fromComponents[0]));
            period.setToValue(Integer.valueOf(toComponents[0]));
            SchemePeriodUnit unit = SchemePeriodUnit.parse(fromComponents[1]);
            period.setUnit(unit);
            period.setType(PeriodType.PeriodTypeFixed);
    	}
    	return period;
    }

	public String getClaimisId() {
		return claimisId;
	}

	public void setClaimisId(String claimisId) {
		this.claimisId = claimisId;
	}

	/**
	 * A null status is read as 0; only the Insured and Rejected status values allow a rebuy, and
	 * non-numeric text throws NumberFormatException.
	 */
	public boolean canRebuy(){
    	int status = 0;
    	if(this.status != null){
    		status = Integer.valueOf(this.status);
    	}
    	return status == ApplicationStatus.Insured.getValue() || status == ApplicationStatus.Rejected.getValue() ? true:false;
    }

    /**
     * Parses to hour precision; minutes and seconds are not part of the pattern.
     */
    public Date getInsureStartTimeDate(){
        return DateUtil.getDate(insureStartTime, "yyyy-MM-dd HH");
    }

    public boolean hasPolicy() {
        return statusNumber > 0;
    }

    /**
     * Needs a non-empty attachment URL and statusNumber 1 to 3, which are pending, effective and
     * expired in getStatusNumberDescription; 4 and 5 are excluded.
     */
    public boolean canShowEPolicy() {
    	if(attchUrl != null && attchUrl.length() > 0){
    		if(statusNumber > 0 && statusNumber < 4){
    			return true;
    		}
    	}
        return false;
    }

    //计划id-姓名-证件类型-证件号 作为标识
    public String appIdentifier(){
        // Requires insured to be set, since its fields are read with no null check.
        return planId + "-" + insured.getName() + "-" + insured.getCardType() + "-" + insured.getCardNo();
    }

    public Date getInsureEndTimeDate(){
    	
    	// 以24时结尾的止期按00时解析
    	if(insureEndTime.endsWith("24")){
    		// Only the hour text is swapped from 24 to 00; the date part is kept unchanged.
    		// insureEndTime must be non-null.
    		return DateUtil.getDate(insureEndTime.substring(0, insureEndTime.length() - 2) + "00", "yyyy-MM-dd HH");
    	}
    	
        return DateUtil.getDate(insureEndTime, "yyyy-MM-dd HH");
    }

    /**
     * Built once: product name, company, insured, start, end, application time and acceptance time
     * are added only when non-null. Copies, premium and applicant are always added, even with null
     * values, so the list is never empty when the last row is marked. The premium row puts ￥
     * before getApplicationAmt's output. Field changes after the first call show up only after
     * setPolicyDetailKV(null) forces a rebuild.
     */
    public List<KeyValueModel> getPolicyDetailKV(Order order){
        if(policyDetailKV == null) {
            policyDetailKV = new ArrayList<KeyValueModel>();

            if (planName != null) {
                policyDetailKV.add(new KeyValueModel("产品名称", planName));
            }

            if (insComName != null) {
                policyDetailKV.add(new KeyValueModel("保险公司", insComName));
            }

            policyDetailKV.add(new KeyValueModel("购买份数", buyCopies));
            policyDetailKV.add(new KeyValueModel("保险费用", "￥" + getApplicationAmt()));
            policyDetailKV.add(new KeyValueModel("投保人", applicantName));

            if (insured != null) {
                policyDetailKV.add(new KeyValueModel("被保险人", insured.getName()));
            }

            if (insureStartTime != null) {
                policyDetailKV.add(new KeyValueModel("保险起期", insureStartTime));
            }

            if (insureEndTime != null) {
                policyDetailKV.add(new KeyValueModel("保险止期", insureEndTime));
            }

            if (applicantTime != null) {
                policyDetailKV.add(new KeyValueModel("投保时间", applicantTime));
            }

            if (acceptInsureTime != null) {
                policyDetailKV.add(new KeyValueModel("承保时间", acceptInsureTime));
            }

            // Item type 3 goes on whichever row ended up last, which depends on which optional
            // fields were present.
            policyDetailKV.get(policyDetailKV.size() - 1).setItemType(3);
        }

        return policyDetailKV;
    }

    public void setPolicyDetailKV(List<KeyValueModel> policyDetailKV) {
        this.policyDetailKV = policyDetailKV;
    }

    /**
     * Same lazy build as getPolicyDetailKV; the applicant row is always added, so the list is
     * never empty when its last row gets item type 2.
     */
    public List<KeyValueModel> getPolicyBriefKV() {

        if(policyBriefKV == null) {
            policyBriefKV = new ArrayList<KeyValueModel>();

            if (planName != null) {
                policyBriefKV.add(new KeyValueModel("产品名称", planName));
            }

            policyBriefKV.add(new KeyValueModel("投保人", applicantName));

            if (insured != null) {
                policyBriefKV.add(new KeyValueModel("被保险人", insured.getName()));
            }

            policyBriefKV.get(policyBriefKV.size() - 1).setItemType(2);
        }
        return policyBriefKV;
    }

    public String identifier(){
    	// Unlike appIdentifier it omits the name, so the same plan and card match even under
    	// different names; insured must be non-null.
    	return planId + "-" + insured.getCardType() + "-" + insured.getCardNo();
    }
    
    public void setPolicyBriefKV(List<KeyValueModel> policyBriefKV) {
        this.policyBriefKV = policyBriefKV;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getBuyCopies() {
        return buyCopies;
    }

    public void setBuyCopies(String buyCopies) {
        this.buyCopies = buyCopies;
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

    public String getInsComShortName() {
        return insComShortName;
    }

    public void setInsComShortName(String insComShortName) {
        this.insComShortName = insComShortName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getInsureType() {
        return insureType;
    }

    public void setInsureType(String insureType) {
        this.insureType = insureType;
    }

    public String getInsureStartTime() {
        return insureStartTime;
    }

    public void setInsureStartTime(String insureStartTime) {
        this.insureStartTime = insureStartTime;
    }

    public void setInsureEndTime(String insureEndTime) {
        this.insureEndTime = insureEndTime;
    }

    public String getInsureEndTime() {
        return insureEndTime;
    }

    public String getAcceptInsureTime() {
        return acceptInsureTime;
    }

    public void setAcceptInsureTime(String acceptInsureTime) {
        this.acceptInsureTime = acceptInsureTime;
    }

    public String getApplicationAmt() {

        // The raw amount is stored as given and is parsed and reformatted through PriceUtil on
        // every call.
        return PriceUtil.formatPrice(PriceUtil.parsePrice(applicationAmt));
    }

    public void setApplicationAmt(String applicationAmt) {
        this.applicationAmt = applicationAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public Insured getInsured() {
        return insured;
    }

    public void setInsured(Insured insured) {
        this.insured = insured;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public List<String> getTourDestination() {
		return tourDestination;
	}

	public void setTourDestination(List<String> tourDestination) {
		this.tourDestination = tourDestination;
	}

	public ArrayList<String> getBenefits() {
        return benefits;
    }

    public void setBenefits(ArrayList<String> benefits) {
        this.benefits = benefits;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
    
    public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public List<Insured> getInsureds() {
        return insureds;
    }

    public void setInsureds(List<Insured> insureds) {
        this.insureds = insureds;
    }

    public String getApplicantTime() {
        return applicantTime;
    }

    public void setApplicantTime(String applicantTime) {
        this.applicantTime = applicantTime;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getAttchUrl() {
        return attchUrl;
    }

    public void setAttchUrl(String attchUrl) {
        this.attchUrl = attchUrl;
    }

    public int getStatusNumber() {
		return statusNumber;
	}
    
    /**
     * Values outside 1 to 5 return an empty string.
     */
    public String getStatusNumberDescription(){
    	switch (statusNumber) {
		case 1:
			return "待生效";
		case 2:
			return "已生效";
		case 3:
			return "已过期";
		case 4:
			return "已退保";
		case 5:
			return "出单中";
		}
    	return "";
    }
    
    /**
     * Returns a packed ARGB color value, not a resource id: pending and issuing share one color,
     * effective has its own, expired and surrendered share a third. Any other value returns 0,
     * which is fully transparent.
     */
    public int getStatusBackgroundColorRes(){
        switch ( statusNumber) {
            case 1:
            case  5:
                return Color.parseColor("#fbd366");
            case  2:
                return Color.parseColor("#7fd19e");
            case  3:
            case  4:
                return Color.parseColor("#f4a384");
        }
    	return 0;
    }

	public void setStatusNumber(int statusNumber) {
		this.statusNumber = statusNumber;
	}

    public String getApplicantDate() {
        return applicantDate;
    }

    public void setApplicantDate(String applicantDate) {
        this.applicantDate = applicantDate;
    }

}
