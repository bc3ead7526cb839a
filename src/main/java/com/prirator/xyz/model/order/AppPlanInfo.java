/*
 * Holds one plan of an order as received from the server: mostly string fields plus a list of
 * Application records, turned here into display text and permission checks. Counting and name
 * listing walk each application's insureds, and the rebuy check combines the sale flag, the
 * numeric plan type checked through PlanType, and every application's own rebuy rule. Start and
 * end time texts are cut at their first colon and given an hour suffix, with a midnight end shown
 * as 24时 of the day before. Only getApplications creates the list on demand; every other method
 * checks the raw field for null.
 */
package com.prirator.xyz.model.order;

import com.prirator.xyz.model.plan.InvoiceType;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppPlanInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    private String appPlanId;
    private String appId;
    private String orderId;
    private String insComId;
    private String insComName;
    private String prodId;
    private String prodName;
    private String totalNum;
    private String insuredName;
    private String type;

    public String getInsuredTitle() {
		return insuredTitle;
	}

	public void setInsuredTitle(String insuredTitle) {
		this.insuredTitle = insuredTitle;
	}

	private String prodCode;

    private String status;
    private String prodStatus;  //产品状态
    private String acceptedNum;
    private String rejectNum;

    private boolean canSale;//产品是否在售
    private boolean canShow;//产品是否显示
    private boolean needQuestion;//是不是需要填写问卷录入健康告知

    private String insuredTitle;//每个子产品被保险人字段名   
    private String appPremium;//保费
    private String startTime;
    private String endTime;
    private String insComImgUrl;
    private InvoiceType invoiceType;
    private String invoiceTitle;

    private int invoiceStatus;// 是否需要发票，0：不需要，1：需要
    
    
    private ArrayList<Application> applications;
    private Applicant applicant;
    
    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Any value other than 1, including the default 0, means no invoice.
     */
    public boolean needInvoice() {
        return invoiceStatus == 1;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * A null type is replaced by InvoiceType.getDefault and stored in the field, so later calls
     * return that same stored value.
     */
    public InvoiceType getInvoiceType() {
        if(invoiceType == null){
            invoiceType = InvoiceType.getDefault();
        }
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = InvoiceType.parse(invoiceType);
    }
    
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = InvoiceType.parse(StringUtils.parseToInt(invoiceType));
    }

    public boolean isNeedQuestion() {
		return needQuestion;
	}

	public void setNeedQuestion(boolean needQuestion) {
		this.needQuestion = needQuestion;
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getProdStatus() {
		return prodStatus;
	}

	public void setProdStatus(String prodStatus) {
		this.prodStatus = prodStatus;
	}

	/**
	 * Depends only on canSale; canShow plays no part here.
	 */
	public boolean isProductOffShelf(){
		return !canSale;
	}

	/**
	 * Applications with more than one insured add their full list size with no deduplication; the
	 * others are counted once per distinct appIdentifier. Example: one application with 3 insureds
	 * plus two single-insured applications for the same plan and person gives 3 + 1 = 4.
	 */
	public int countOfInsured(){
        
        if(applications == null){
            return 0;
        }
        
        int insuredCount = 0;
        
        List<String> appIdentifierList = new ArrayList<String>();
        
        for(Application app : applications){
            if(app.getInsureds() == null){
                continue;
            }
            if(app.getInsureds().size() > 1){
                insuredCount += app.getInsureds().size();
            } else {
                // The key covers plan id, name, card type and card number, so one person under two
                // different plans is counted twice.
                String appIdentifier = app.appIdentifier();
                if(!appIdentifierList.contains(appIdentifier)){
                    appIdentifierList.add(appIdentifier);
                }
            }
        }
        
        return insuredCount + appIdentifierList.size();
    }
	
    /**
     * Compares strings, not dates: it returns true once today's string sorts at or after
     * startTime, which follows calendar order only when both use the same zero-padded year-first
     * layout.
     */
    public boolean isOutdate() {
        if (startTime == null) {
            return false;
        }

        String today = DateUtil.dateToDateString(new Date());
        if (today.compareTo(startTime) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * A null type is read as 0; non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public boolean canViewOrderDetail() {
        int i = 0;
        if (type != null) {
            i = Integer.valueOf(type);
        }
        return PlanType.canViewOrderDetailWithPlanType(i);
    }

    /**
     * Checks run in order: missing list, product not on sale, plan type not buyable, then each
     * application; an empty list passes once the first three checks succeed.
     */
    public boolean canRebuy() {

        if (applications == null) {
            return false;
        }

        if(!canSale){
            return false;
        }
        
        int i = 0;
        if (type != null) {
            i = Integer.valueOf(type);
        }
        if (!PlanType.canBuyWithPlanType(i)) {
            return false;
        }

        for (Application app : applications) {
            if (!app.canRebuy()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the same plan-type rule as canRebuy but ignores sale status and the applications.
     */
    public boolean canEdit() {
        int i = 0;
        if (type != null) {
            i = Integer.valueOf(type);
        }
        return PlanType.canBuyWithPlanType(i);
    }

    public String getAppPlanId() {
        return appPlanId;
    }

    public void setAppPlanId(String appPlanId) {
        this.appPlanId = appPlanId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * A null premium gives "0.00"; otherwise the value is parsed as a double and always shown with
     * exactly two decimals using the default locale's pattern, so under an English locale "1234.5"
     * becomes "1,234.50". Non-numeric text throws NumberFormatException.
     */
    public String getAppPremium() {
        if (appPremium == null) {
            return "0.00";
        }
        Double cost = Double.valueOf(appPremium);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        return df.format(cost);
    }

    public void setAppPremium(String appPremium) {
        this.appPremium = appPremium;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Keeps the text before the first colon and appends 时, so "X 08:30" becomes "X 08时"; a null
     * startTime throws inside the try and the method returns null.
     */
    public String getStartTimeDesc() {
        try {
            return startTime.split(":")[0] + "时";

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Same cut as getStartTimeDesc but without the hour suffix.
     */
    public String getStartTimeDescOnly() {
        try {
            return startTime.split(":")[0];

        } catch (Exception e) {

        }
        return null;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * When the part before the first colon ends in "00" (an hour of 00), it is parsed as
     * "yyyy-MM-dd HH", moved back one day and shown as that earlier day plus " 24时", so a midnight
     * end reads as the end of the previous day. Any failure, including a null endTime or text that
     * will not parse, returns null.
     */
    public String getEndTimeDesc() {
        try {
            String endTimeA = endTime.split(":")[0];
            if (endTimeA.endsWith("00")) {
                Date date = DateUtil.getDate(endTimeA, "yyyy-MM-dd HH");
                date = DateUtil.getInternalDateByDay(date, -1);
                String dayA = DateUtil.dateToDateString(date, "yyyy-MM-dd");
                return dayA + " 24时";
            }
            return endTime.split(":")[0] + "时";
        } catch (Exception e) {

        }
        return null;
    }
    
    public boolean isCanSale() {
		return canSale;
	}

	public void setCanSale(boolean canSale) {
		this.canSale = canSale;
	}

	public boolean isCanShow() {
		return canShow;
	}

	public void setCanShow(boolean canShow) {
		this.canShow = canShow;
	}

	/**
	 * Unlike getEndTimeDesc, only the midnight branch adds a suffix; other values return the bare
	 * text before the colon.
	 */
	public String getEndTimeDescOnly() {
        try {
            String endTimeA = endTime.split(":")[0];
            if (endTimeA.endsWith("00")) {
                Date date = DateUtil.getDate(endTimeA, "yyyy-MM-dd HH");
                date = DateUtil.getInternalDateByDay(date, -1);
                String dayA = DateUtil.dateToDateString(date, "yyyy-MM-dd");
                return dayA + " 24时";
            }
            return endTime.split(":")[0];
        } catch (Exception e) {

        }
        return null;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAcceptedNum() {
        return acceptedNum;
    }

    public void setAcceptedNum(String acceptedNum) {
        this.acceptedNum = acceptedNum;
    }

    public String getRejectNum() {
        return rejectNum;
    }

    public void setRejectNum(String rejectNum) {
        this.rejectNum = rejectNum;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Creates and stores an empty list on first call, so callers can add to it; after that,
     * countOfInsured returns 0 and canRebuy gets past its null check.
     */
    public ArrayList<Application> getApplications() {
        if (applications == null) {
            applications = new ArrayList<Application>();
        }

        return applications;
    }

    public void setApplications(ArrayList<Application> applications) {
        this.applications = applications;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInsComImgUrl() {
        return insComImgUrl;
    }

    /**
     * This is the only setter for the field that getInsComImgUrl returns.
     */
    public void setInsComImgUrlHD(String insComImgUrl) {
        this.insComImgUrl = insComImgUrl;
    }

	/**
	 * Returns null when there are no applications or the first one has no single insured.
	 * Otherwise it gathers the insured lists of all applications, drops duplicates by name and
	 * card number, joins at most five names with 、 and appends 等N人 when countOfInsured is above
	 * five. The two steps use different keys, so N can differ from the number of distinct names.
	 */
	public String getInsuredPersonDesc() {
		if(applications == null || applications.size() == 0){
			return null;
		}
		if(applications == null || applications.get(0).getInsured() == null){
        	return null;
        }
		StringBuilder sb = new StringBuilder();
		int count = 0;
		
		Collection<Insured> insuredList = new ArrayList<Insured>();

		for(Application app : applications){
			if(XYZUtils.isEmpty(app.getInsureds())){
			    continue;
			}
			insuredList.addAll(app.getInsureds());
		}
		
		// The result is a HashMap value view, so the first five names follow the map's order, not
		// the applications' order.
		insuredList = filterFuplicationInsured(insuredList);

		for(Insured ins : insuredList){
			if(count >= 5){
				break;
			}
			sb.append(ins.getName()).append("、");
			count++;
		}
		// Removes the trailing 、 left after the last appended name.
		sb.deleteCharAt(sb.length() - 1);
		if(countOfInsured() <= 5){
			return sb.toString();
		} else {
			return sb.append("等" + countOfInsured() + "人").toString();
		}
	}

	/**
	 * Builds the key from name, "_" and card number; a later insured with the same key replaces
	 * the earlier one in the map.
	 */
	private Collection<Insured> filterFuplicationInsured(Collection<Insured> insured) {
		HashMap<String,Insured> map = new HashMap<String,Insured>();
		
		for(Insured ins : insured){
			map.put(ins.getName() + "_"+ ins.getCardNo(), ins);
		}
		
		return map.values();
	}

	public Applicant getApplicant() {
		return applicant;
	}

	public void setApplicant(Applicant applicant) {
		this.applicant = applicant;
	}
	
}
