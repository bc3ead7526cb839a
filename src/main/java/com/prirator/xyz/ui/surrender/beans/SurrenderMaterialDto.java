/*
 * Serializable record of one material required for a surrender, with a status, an audit status, an
 * optional template attachment and a list of attachments. Two derived checks read these fields:
 * isTemplateFlag reports whether a template attachment is present, and isStatusConform rejects
 * only audit status "3".
 */
package com.prirator.xyz.ui.surrender.beans;

import com.prirator.xyz.model.network.RequestParamaAble;

import java.io.Serializable;
import java.util.List;

public class SurrenderMaterialDto implements RequestParamaAble, Serializable {

	private String                 materialId;

	private String                 materialName;

	private String                 matKind;

	private String                 dmLinkId;

	private String                 templateFlag;

	private String                 auitStatus;

	private String                 status;

	/**
	 * When this is set, isTemplateFlag reports true whatever the templateFlag string holds.
	 */
	private AttachmentDto          moduleAttachmentInfo;

	/**
	 * Read by SurrenderDto.judgeMaterialLegitimacy, and a null or empty list lets this material
	 * pass that check.
	 */
	private List<AttachmentDto>    attachmentInfoArray;

	public AttachmentDto getModuleAttachmentInfo() {
		return moduleAttachmentInfo;
	}

	public void setModuleAttachmentInfo(AttachmentDto moduleAttachmentInfo) {
		this.moduleAttachmentInfo = moduleAttachmentInfo;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getTemplateFlag() {
		return templateFlag;
	}

	public boolean isTemplateFlag() {
		// Decided by the template attachment alone and not by templateFlag, so neither
		// setTemplateFlag overload changes the result.
		if (moduleAttachmentInfo != null) {
			return true;
		}

		return false;
	}

	public void setTemplateFlag(String templateFlag) {
		this.templateFlag = templateFlag;
	}

	public void setTemplateFlag(boolean templateFlag) {
		// Encodes the boolean as "1" or "0" in the same string field that the String overload
		// sets.
		this.templateFlag = templateFlag ? "1" : "0";
	}

	public String getMatKind() {
		return matKind;
	}

	public void setMatKind(String matKind) {
		this.matKind = matKind;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getStatus() {
		return status;
	}

	// 审核状态为 "3" 时不符合
	public boolean isStatusConform() {
		// A null audit status counts as conforming rather than failing.
		if (this.auitStatus == null) {
			return true;
		}

		return !this.auitStatus.equals("3");
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuitStatus() {
		return auitStatus;
	}

	public void setAuitStatus(String auitStatus) {
		this.auitStatus = auitStatus;
	}

	public List<AttachmentDto> getAttachmentInfoArray() {
		return attachmentInfoArray;
	}

	public void setAttachmentInfoArray(List<AttachmentDto> attachmentInfoArray) {
		this.attachmentInfoArray = attachmentInfoArray;
	}

	public String getDmLinkId() {
		return dmLinkId;
	}

	public void setDmLinkId(String dmLinkId) {
		this.dmLinkId = dmLinkId;
	}
}
