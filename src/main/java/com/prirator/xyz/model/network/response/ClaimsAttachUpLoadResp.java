/*
 * Response of uploading a claim attachment: an AttachDTOBean with the attachment type, url and its
 * own fileIdEn, plus a top-level fileIdEn. validate() checks only the top-level fileIdEn for being
 * non-empty through TextUtils.isEmpty. A response with an attachDTO but no top-level id therefore
 * fails.
 */
package com.prirator.xyz.model.network.response;

import android.text.TextUtils;

import com.prirator.xyz.model.network.Response;

public class ClaimsAttachUpLoadResp extends Response {
    private AttachDTOBean attachDTO;
    private String fileIdEn;

    @Override
    public boolean validate() {
        return !TextUtils.isEmpty(fileIdEn);
    }

    public AttachDTOBean getAttachDTO() {
        return attachDTO;
    }

    public void setAttachDTO(AttachDTOBean attachDTO) {
        this.attachDTO = attachDTO;
    }

    public String getFileIdEn() {
        return fileIdEn;
    }

    public void setFileIdEn(String fileIdEn) {
        this.fileIdEn = fileIdEn;
    }

    public static class AttachDTOBean {

        private int attType;
        private String attUrl;
        /**
         * This id is separate from the outer fileIdEn and is not read by validate().
         */
        private String fileIdEn;

        public int getAttType() {
            return attType;
        }

        public void setAttType(int attType) {
            this.attType = attType;
        }

        public String getAttUrl() {
            return attUrl;
        }

        public void setAttUrl(String attUrl) {
            this.attUrl = attUrl;
        }

        public String getFileIdEn() {
            return fileIdEn;
        }

        public void setFileIdEn(String fileIdEn) {
            this.fileIdEn = fileIdEn;
        }
    }
}
