/*
 * Serializable attachment record with an id, a path and a type, whose getAutographAttachPath
 * builds the path that SurrenderDto.judgeMaterialLegitimacy checks.
 */
package com.prirator.xyz.ui.surrender.beans;

import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.RequestParamaAble;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;

public class AttachmentDto implements Serializable, RequestParamaAble {

    private String attachId;

    private String attachPath;

    private String attachType;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getAttachPath() {
        return attachPath;
    }

    /**
     * A path that StringUtils.isNull rejects yields "" rather than a bare "&" suffix; any other
     * path gets "&" plus the encoded request parameters string appended.
     */
    public String getAutographAttachPath() {
        if (StringUtils.isNull(attachPath)) {
            return "";
        } else {
            return attachPath + "&" + Request.getEncodeRequestParamsString();
        }
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    /**
     * True only for the exact, case-sensitive type "att", and false for a type that
     * StringUtils.isNull rejects.
     */
    public boolean isAttType() {
        if (StringUtils.isNull(attachType)) {
            return false;
        }

        return attachType.equals("att");
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

}
