/*
 * Serializable record of one surrender application, holding the policy, status codes, amount,
 * reasons and a list of required materials, each of which carries attachments. Most members are
 * plain accessors. getSurrenderAmt reformats the stored amount each time it is read.
 * judgeMaterialLegitimacy walks the materials and then their attachments to decide whether each
 * attachment has a usable path. SurrenderManagerAdapter matches records by surrenderId and
 * overwrites only the material list and the status.
 */
package com.prirator.xyz.ui.surrender.beans;

import com.prirator.xyz.model.network.RequestParamaAble;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.List;

public class SurrenderDto implements RequestParamaAble, Serializable {

	/**
	 * Kept as raw text, and getSurrenderAmt formats it on each read.
	 */
	private String        surrenderAmt;

	private String        surrenderFailReason;

	private String        surrenderResult;

	// 申请日期
	private String        applyTime;

	// 退保单号
	private String        surrenderId;

	// 保单号
	private String        policyId;

	// 退保状态
	private String        surrenderStatus;

	// 老的退保状态
	private String		  oldSurrenderStatus;

	// 申请理由
	private String        applyReason;

	// 退保备注
	private String        surrenderRemark;

	private Policy        policyInfo;

	private List<String>  defaultApplyReasonArray;

	// 退保材料对象array
	private List<SurrenderMaterialDto> surrenderMaterialArray;

	public String getSurrenderAmt() {
		try {
			// The amount is parsed as a Float and printed with two decimals, so "12.5" becomes
			// "12.50". Null or non-numeric text makes the parse throw, and the raw value is
			// returned unchanged, so "abc" stays "abc".
			return String.format("%.2f", Float.valueOf(surrenderAmt));
		} catch (Exception e) {
			return surrenderAmt;
		}
	}

	public void setSurrenderAmt(String surrenderAmt) {
		this.surrenderAmt = surrenderAmt;
	}

	public String getSurrenderFailReason() {
		return surrenderFailReason;
	}

	public void setSurrenderFailReason(String surrenderFailReason) {
		this.surrenderFailReason = surrenderFailReason;
	}

	public String getSurrenderResult() {
		return surrenderResult;
	}

	public void setSurrenderResult(String surrenderResult) {
		this.surrenderResult = surrenderResult;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	/**
	 * This id is the match key when the adapter deletes or updates rows.
	 */
	public String getSurrenderId() {
		return surrenderId;
	}

	public void setSurrenderId(String surrenderId) {
		this.surrenderId = surrenderId;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getSurrenderStatus() {
		return surrenderStatus;
	}

	public void setSurrenderStatus(String surrenderStatus) {
		this.surrenderStatus = surrenderStatus;
	}

	public String getOldSurrenderStatus() {
		return oldSurrenderStatus;
	}

	public void setOldSurrenderStatus(String oldSurrenderStatus) {
		this.oldSurrenderStatus = oldSurrenderStatus;
	}

	public String getApplyReason() {
		return applyReason;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	public String getSurrenderRemark() {
		return surrenderRemark;
	}

	public void setSurrenderRemark(String surrenderRemark) {
		this.surrenderRemark = surrenderRemark;
	}

	public Policy getPolicyInfo() {
		return policyInfo;
	}

	public void setPolicyInfo(Policy policyInfo) {
		this.policyInfo = policyInfo;
	}

	public List<SurrenderMaterialDto> getSurrenderMaterialArray() {
		return surrenderMaterialArray;
	}

	public void setSurrenderMaterialArray(List<SurrenderMaterialDto> surrenderMaterialArray) {
		this.surrenderMaterialArray = surrenderMaterialArray;
	}

	public List<String> getDefaultApplyReasonArray() {
		return defaultApplyReasonArray;
	}

	public void setDefaultApplyReasonArray(List<String> defaultApplyReasonArray) {
		this.defaultApplyReasonArray = defaultApplyReasonArray;
	}

	public boolean judgeMaterialLegitimacy() {
		// A material list that XYZUtils.isEmpty reports as empty counts as valid.
		if (XYZUtils.isEmpty(surrenderMaterialArray)) {
			return true;
		}

		for (SurrenderMaterialDto surrenderMaterialDto : surrenderMaterialArray) {
			List<AttachmentDto> attachmentInfoArray = surrenderMaterialDto.getAttachmentInfoArray();
			// A material with no attachments is skipped rather than failing the check.
			if (XYZUtils.isEmpty(attachmentInfoArray)) {
				continue;
			}

			for (AttachmentDto attachmentDto : attachmentInfoArray) {
				// Fails at the first attachment whose attachPath StringUtils.isNull rejects,
				// because getAutographAttachPath then returns "" in place of a suffixed path.
				if (StringUtils.isNull(attachmentDto.getAutographAttachPath())) {
					return false;
				}
			}
		}

		return true;
	}
}
