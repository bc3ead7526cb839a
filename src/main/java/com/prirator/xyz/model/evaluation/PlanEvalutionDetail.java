/*
 * Holds one evaluation entry as a serializable bean: ids of the detail, plan, order and reviewer,
 * the reviewer's name and image, status strings, evaluation and reply text with their times, three
 * scores and a help count, a nested PlanJudgeInfo and an update flag. Every value except the flag
 * and the nested object is a plain string that this class never parses or checks. The only derived
 * value is isShowPhone, which reads sid.
 */
package com.prirator.xyz.model.evaluation;

import java.io.Serializable;

public class PlanEvalutionDetail implements Serializable {

	private String detailId;
	private String planId;
	private String orderId;
	private String loginId;
	private String loginName;
	private String loginImageHD;
	private String evaluationStatus;
	private String overTimeStatus;
	private String evaluationContent;
	private String replyContent;
	private String evaluateTime;
	private String replyTime;
	/**
	 * Scores and helpCount are strings here, so callers must convert them before doing arithmetic
	 * or comparisons.
	 */
	private String descScore;
	private String speedScore;
	private String serviceScore;
	private String helpCount;
	private PlanJudgeInfo planJudgeInfo;
	/**
	 * Primitive flag, so it reads false until set.
	 */
	private boolean updateFlag;
	/**
	 * Source for isShowPhone; setting it changes that method's result directly.
	 */
	private String sid;


	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * True only when sid begins with the prefix "API_APP": a sid of "API_APP_X" gives true, while
	 * "WEB_X" or lower-case "api_app" gives false, and null or "" gives false. The null test must
	 * come first, because calling equals on a null sid would throw.
	 */
	public boolean isShowPhone(){
		if( sid == null || sid.equals("")){
			return false;
		}else {
			return sid.startsWith("API_APP");
		}
	}

	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public PlanJudgeInfo getPlanJudgeInfo() {
		return planJudgeInfo;
	}

	public void setPlanJudgeInfo(PlanJudgeInfo planJudgeInfo) {
		this.planJudgeInfo = planJudgeInfo;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getEvaluationStatus() {
		return evaluationStatus;
	}

	public void setEvaluationStatus(String evaluationStatus) {
		this.evaluationStatus = evaluationStatus;
	}

	public String getOverTimeStatus() {
		return overTimeStatus;
	}

	public void setOverTimeStatus(String overTimeStatus) {
		this.overTimeStatus = overTimeStatus;
	}

	public String getEvaluationContent() {
		return evaluationContent;
	}

	public void setEvaluationContent(String evaluationContent) {
		this.evaluationContent = evaluationContent;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getEvaluateTime() {
		return evaluateTime;
	}

	public void setEvaluateTime(String evaluateTime) {
		this.evaluateTime = evaluateTime;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getDescScore() {
		return descScore;
	}

	public void setDescScore(String descScore) {
		this.descScore = descScore;
	}

	public String getSpeedScore() {
		return speedScore;
	}

	public void setSpeedScore(String speedScore) {
		this.speedScore = speedScore;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public String getHelpCount() {
		return helpCount;
	}

	public void setHelpCount(String helpCount) {
		this.helpCount = helpCount;
	}

	public String getLoginImageHD() {
		return loginImageHD;
	}

	public void setLoginImageHD(String loginImageHD) {
		this.loginImageHD = loginImageHD;
	}

}
