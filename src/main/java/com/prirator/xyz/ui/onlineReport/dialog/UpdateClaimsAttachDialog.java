/*
 * Extends the material-image dialog: the file handed to its setOnUpdateFileLis listener is posted
 * to the server as an attachment of the given claims material. The constructor fills in the
 * attachment's type only when it is empty. The answer arrives in onUploadResult, which on success
 * passes the remote URL and file id to UploadSucess; the dialog closes in both branches.
 */
package com.prirator.xyz.ui.onlineReport.dialog;

import android.content.Context;

import com.prirator.xyz.model.network.request.ClaimsAttachUpLoadReq;
import com.prirator.xyz.model.network.response.ClaimsAttachUpLoadResp;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

/**
 * 上传理赔材料图片（拍照或从相册选择），上传到该材料下，正面为39、反面为40
 */
public class UpdateClaimsAttachDialog extends UpdateMaterialImgDialog {

    private ClaimsMaterial claimsMaterial;
    private ClaimsMaterial.ClaimsAttach claimsAttach;
    private UploadSucess uploadSucess;

    public UpdateClaimsAttachDialog(Context context, ClaimsMaterial claimsMaterial, ClaimsMaterial.ClaimsAttach claimsAttach, boolean isPostive) {
        super(context);
        this.claimsMaterial = claimsMaterial;
        this.claimsAttach = claimsAttach;
        // An attachment that already has a type keeps it; e.g. an empty type with isPostive true
        // becomes "39".
        if (StringUtils.isNull(this.claimsAttach.getAttType())) {
            this.claimsAttach.setAttType(isPostive ? "39" : "40");
        }
        setOnUpdateFileLis(file -> {
            ClaimsAttachUpLoadReq req = new ClaimsAttachUpLoadReq();
            req.setFile(file);
            // The same attachment object the constructor may have just typed; inside the lambda,
            // this is still the dialog, which is passed as the request's receiver.
            req.setClaimsAttach(this.claimsAttach);
            req.setClaimsMaterial(this.claimsMaterial);
            req.setIsPost(true);
            req.onRequest(mActivity, this, ClaimsAttachUpLoadResp.class);
        });
    }

    public void setUploadSucess(UploadSucess uploadSucess) {
        this.uploadSucess = uploadSucess;
    }

    @BaseAnnotation.isWebResult
    public void onUploadResult(ClaimsAttachUpLoadResp resp) {
        // An answer without an AttachDTO also counts as a failure, since there is no URL to hand
        // on.
        if (resp == null || !resp.validate() || resp.getAttachDTO() == null) {
            ToastUtil.showToast("上传失败请重试");
            dismiss();
            return;
        }
        if (uploadSucess != null) {
            uploadSucess.sucess(resp.getAttachDTO().getAttUrl(), resp.getAttachDTO().getFileIdEn());
        }
        dismiss();
    }

    public interface UploadSucess {
        void sucess(String imgRemoteUrl, String fileIdEn);
    }
}
