/*
 * Models one claim material, a required document identified by materialKind, with its delivery and
 * audit details and the list of ClaimsAttach files for it. Attachment type codes drive the logic.
 * setClaimsAttachs moves types 37 and 38 to the front. getUserClaimsAttachs treats a 39 or 40
 * attachment with a URL as a user upload, and hasUploadComplete counts those. getIdHZClaimsAttachs
 * splits attachments by side and may append a blank placeholder to the stored list. The methods
 * that loop over claimsAttachs, other than getAttType, need setClaimsAttachs to have been called
 * with a non-null list first.
 */
package com.prirator.xyz.model.onlineReport;

import com.prirator.xyz.baselibrary.camera.CameraActivity;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.ui.onlineReport.bean.MaterialTopItem;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClaimsMaterial implements Serializable {

    private int clamisDmLinkId;
    private int handleMode;
    private int submissionMode;
    private String submissionAddress;
    private String warmNote;

    private int transferForm;// 递送渠道 0 线上，1 线下
    private String recipientName;
    private String recipientMobile;

    private String attrContentLocalPath;
    private String attrContentRemotoPath;
    private int auditStatus;
    private String materialId;
    private String materialKind;

    private String materialDisplayName;
    private List<ClaimsAttach> claimsAttachs;
    private String deliveryAddress;
    private String deliveryNo;

    private MaterialTopItem topItem;

    /**
     * Chooses the camera mask for this material. Kinds "0", "1" and "7" pick one of two masks by
     * isHz: true gives the POSITIVE or PERSON_INFO mask, and false gives the other. Kind "8"
     * always gives BANK_CARD, and any other kind, null included, gives null.
     */
    public CameraActivity.MongolianLayerType getMaskType(boolean isHz) {
        if ("0".equals(materialKind)) {
            return isHz ? CameraActivity.MongolianLayerType.IDCARD_POSITIVE
                    : CameraActivity.MongolianLayerType.IDCARD_NEGATIVE;
        } else if ("1".equals(materialKind)) {
            return isHz ? CameraActivity.MongolianLayerType.PASSPORT_PERSON_INFO
                    : CameraActivity.MongolianLayerType.PASSPORT_ENTRY_AND_EXIT;
        } else if ("7".equals(materialKind)) {
            return isHz ? CameraActivity.MongolianLayerType.HK_MACAO_TAIWAN_PASSES_POSITIVE
                    : CameraActivity.MongolianLayerType.HK_MACAO_TAIWAN_PASSES_NEGATIVE;
        } else if ("8".equals(materialKind)) {
            return CameraActivity.MongolianLayerType.BANK_CARD;
        }else {
            return null;
        }
    }

    public MaterialTopItem getTopItem() {
        return topItem;
    }

    public void setTopItem(MaterialTopItem topItem) {
        this.topItem = topItem;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    public int getTransferForm() {
        return transferForm;
    }

    public void setTransferForm(int transferForm) {
        this.transferForm = transferForm;
    }

    /**
     * Only a transferForm of 1 counts as offline; 0 and any other value return false.
     */
    public boolean isOfflineSubmit() {
        return getTransferForm() == 1;
    }

    public String getMaterialDisplayName() {
        return materialDisplayName;
    }

    public void setMaterialDisplayName(String materialDisplayName) {
        this.materialDisplayName = materialDisplayName;
    }

    public List<ClaimsAttach> getClaimsAttachs() {
        return claimsAttachs;
    }

    public void setClaimsAttachs(List<ClaimsAttach> claimsAttachs) {
        // 37/38 attachments are moved to the front of the list
        List<ClaimsAttach> attaches = new ArrayList<>();
        for( ClaimsAttach cmAtt : claimsAttachs )
            if( cmAtt.getAttType() != null && (cmAtt.getAttType().equals("37") || cmAtt.getAttType().equals("38")) )
                attaches.add(cmAtt);
        claimsAttachs.removeAll(attaches);
        attaches.addAll(claimsAttachs);
        this.claimsAttachs = attaches;
    }

    public String getAttrContentLocalPath() {
        return attrContentLocalPath;
    }

    public void setAttrContentLocalPath(String attrContentLocalPath) {
        this.attrContentLocalPath = attrContentLocalPath;
    }

    public String getAttrContentRemotoPath() {
        return attrContentRemotoPath;
    }

    public int getHandleMode() {
        return handleMode;
    }

    public void setHandleMode(int handleMode) {
        this.handleMode = handleMode;
    }

    public int getSubmissionMode() {
        return submissionMode;
    }

    public void setSubmissionMode(int submissionMode) {
        this.submissionMode = submissionMode;
    }

    public String getSubmissionAddress() {
        return submissionAddress;
    }

    public void setSubmissionAddress(String submissionAddress) {
        this.submissionAddress = submissionAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryNo() {
        // A missing delivery number reads as an empty string.
        return deliveryNo == null ? "" : deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getWarmNote() {
        return warmNote;
    }

    public void setWarmNote(String warmNote) {
        this.warmNote = warmNote;
    }

    public String getMaterialKindDes() {
        // Integer.valueOf throws NumberFormatException if materialKind is null or not a whole
        // number. Codes 0 to 8 map to fixed labels, except 5, which shows materialDisplayName
        // unless StringUtils.isNull is true for it; any other number gets the unknown label.
        switch ( Integer.valueOf(materialKind) ){
            case 0: return "身份证";
            case 1: return "护照";
            case 2: return "登机牌";
            case 3: return "延误证明";
            case 4: return "取消证明";
            case 5: return StringUtils.isNull(materialDisplayName) ? "其他" : materialDisplayName;
            case 6: return "理赔申请书";
            case 7: return "港澳通行证";
            case 8: return "银行卡";
            default: return "未知";
        }
    }

    public String getAttTypeDes() {
        // Labels the side of the first 39 or 40 attachment, 39 as front and 40 as back, or returns
        // an empty string when there is none.
        if( getAttType() == null )
            return "";
        return getAttType().equals("39") ? "正面" : "反面";
    }

    public String getAttType() {
        if( claimsAttachs == null )
            return null;
        // Returns the type of the first attachment typed 39 or 40, in list order; equals is called
        // on each attType, so every attachment scanned must have a non-null type.
        for (ClaimsAttach att : claimsAttachs) {
            if( att.attType.equals("39") || att.attType.equals("40"))
                return att.attType;
        }
        return null;
    }

    public int getClamisDmLinkId() {
        return clamisDmLinkId;
    }

    public void setClamisDmLinkId(int clamisDmLinkId) {
        this.clamisDmLinkId = clamisDmLinkId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialKind() {
        return materialKind;
    }

    public void setMaterialKind(String materialKind) {
        this.materialKind = materialKind;
    }

    public String getAttContentPath() {
        // Reads the remote path, giving an empty string when it is unset.
        return attrContentRemotoPath == null ? "" : attrContentRemotoPath;
    }

    public void setAttrContentRemotoPath(String attrContentRemotoPath) {
        this.attrContentRemotoPath = attrContentRemotoPath;
    }

    /**
     * Writes the same field as setAttrContentLocalPath.
     */
    public void setAttContentLocalPath(String attrContentLocalPath) {
        this.attrContentLocalPath = attrContentLocalPath;
    }

    /**
     * For isHz true this collects types 37 and 39, and for false 38 and 40; it then adds any
     * placeholder created by addUserCmIfNotExistIgnoreId. Example with isHz false and attachments
     * [37, 39 with URL]: the loop collects nothing, and no 40 exists at all, so a blank 40 is
     * appended to claimsAttachs and returned as the only entry.
     */
    public List<ClaimsAttach> getIdHZClaimsAttachs(boolean isHz) {
        List<ClaimsAttach> attaches = new ArrayList<>();
        for( ClaimsAttach cAtt : claimsAttachs ){
            if( isHz && Arrays.asList("37", "39").contains(cAtt.getAttType()) )
                attaches.add(cAtt);
            if( !isHz && Arrays.asList("38", "40").contains(cAtt.getAttType()) )
                attaches.add(cAtt);
        }
        ClaimsAttach cAtt = addUserCmIfNotExistIgnoreId(isHz);
        if( cAtt != null )
            attaches.add(cAtt);
        return attaches;
    }

    /**
     * With no side given, a blank 39 attachment is added only when the list holds no 39 or 40
     * attachment at all, uploaded or not.
     */
    public void addUserCmIfNotExistIgnoreId() {
        addUserCmIfNotExistIgnoreId(null);
    }

    private ClaimsAttach addUserCmIfNotExistIgnoreId(Boolean isHz) {
        // Nothing is added while an attachment of the wanted side already has a URL. Otherwise
        // hasType records whether an attachment of that side exists without one, or, for a null
        // side, any 39 or 40. The placeholder is created only if none exists, so repeat calls add
        // no duplicates because the blank added earlier counts.
        if( getUserClaimsAttachs(isHz).size() == 0 ){
            String attType = "39";
            boolean hasType = false;
            for( ClaimsAttach cAtt : claimsAttachs ){
                if( Arrays.asList("39", "40").contains(cAtt.getAttType()) ){
                    if( cAtt.getAttType().equals("40") )
                        attType ="40";
                    if( isHz == null ){
                        hasType = true;
                        continue;
                    }
                }
                if( (isHz != null && isHz && "39".equals(cAtt.getAttType())) || (isHz != null && !isHz && "40".equals(cAtt.getAttType())) ){
                    hasType = true;
                    continue;
                }
            }
            if( !hasType ){
                ClaimsAttach att = new ClaimsAttach();
                if( isHz == null ){
                    // With a null side this branch runs only when no 39 or 40 was seen, so attType
                    // is still 39 here.
                    att.setAttType(!attType.equals("40") ? "39" : "40");
                } else{
                    att.setAttType(!isHz ? "40" : "39");
                }
                // The placeholder goes into the stored list itself and has no URL, so
                // getUserClaimsAttachs still skips it.
                claimsAttachs.add(att);
                return att;
            }
        }
        return null;
    }

    public boolean hasUploadComplete() {
        boolean hasUpload = false;
        // materialKind must be non-null. An ID card (kind 0) needs two uploaded sides, so a front
        // alone with a URL gives 1 < 2 and false; any other kind needs one.
        if( materialKind.equals("0") ){//身份证头像面也需要录入 证件
            hasUpload = getUserClaimsAttachs().size() >= 2 ? true : false;
        }else{
            hasUpload = getUserClaimsAttachs().size() > 0 ? true : false;
        }
        return hasUpload;
    }

    public List<ClaimsAttach> getUserClaimsAttachs() {
        return getUserClaimsAttachs(null);
    }

    public List<ClaimsAttach> getUserClaimsAttachs(Boolean isHz) {
        List<ClaimsAttach> attaches = new ArrayList<ClaimsAttach>();
        for( ClaimsAttach cAtt : claimsAttachs ){//去除 37 12
            // An attachment counts as uploaded only if its type is 39 or 40 and StringUtils.isNull
            // is false for its attUrl. A null isHz keeps both sides, true keeps 39 and false keeps
            // 40.
            if( !StringUtils.isNull(cAtt.getAttType()) && Arrays.asList("39", "40").contains(cAtt.getAttType()) && !StringUtils.isNull(cAtt.getAttUrl()) ){
                if( isHz == null ){
                    attaches.add(cAtt);
                } else if( isHz && cAtt.getAttType().equals("39") ){
                    attaches.add(cAtt);
                } else if( !isHz && cAtt.getAttType().equals("40") ){
                    attaches.add(cAtt);
                }
            }
        }
        return attaches;
    }

    /**
     * One uploaded or pending file of a material, typed by attType with the codes listed beside
     * that field.
     */
    public static class ClaimsAttach implements Serializable {

        private String attName;
        private String attType;    //12：申请书／亲笔签名 37：延误证明／取消证明 39: 证件正面   40:证件反面
        private String attUrl;
        private String realAttUrl;
        private String fileIdEn; //用于修改提交后的时候使用
        private String localPath;
        private String attPath;    //图片本地地址

        private String fileAttachInfo;//xxx_xxxx.jpg_10240byte|xxx_xxxx.jpg_10241byte

        private ImgUrlBeanMonitor monitor;

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getFileIdEn() {
            return fileIdEn;
        }

        public void setFileIdEn(String fileIdEn) {
            this.fileIdEn = fileIdEn;
        }

        public String getAttType() {
            return attType;
        }

        public void setAttType(String attType) {
            this.attType = attType;
        }

        public String getAttPath() {
            return attPath;
        }

        public void setAttPath(String attPath) {
            this.attPath = attPath;
        }

        public String getAttUrl() {
            return attUrl;
        }

        public void setAttUrl(String attUrl) {
            // realAttUrl keeps the URL as given. When the URL is not empty, attUrl gets "&" and
            // the encoded request parameters from Request appended, so "a?x=1" is stored as
            // "a?x=1&" followed by those parameters.
            this.attUrl = attUrl;
            realAttUrl = attUrl;

            if( !StringUtils.isNull(attUrl) )
                this.attUrl = attUrl + "&" + Request.getEncodeRequestParamsString();
        }

        public String getRealAttUrl() {
            return realAttUrl;
        }

        public String getAttName() {
            return attName;
        }

        public void setAttName(String attName) {
            this.attName = attName;
        }

        public void monitor(ImgUrlBeanMonitor monitor) {
            this.monitor = monitor;
        }

        public void notifyBeanChange() {
            // Calls the registered monitor with this attachment; without one, the call does
            // nothing.
            if(monitor != null)
                monitor.change(this);
        }

        public String getFileAttachInfo() {
            return fileAttachInfo;
        }

        public void setFileAttachInfo(String fileAttachInfo) {
            this.fileAttachInfo = fileAttachInfo;
        }

        /**
         * Extends Serializable so a monitor held in the monitor field can be serialized with the
         * attachment.
         */
        public interface ImgUrlBeanMonitor extends Serializable{
            void change(ClaimsAttach cAtt);
        }
    }
}
