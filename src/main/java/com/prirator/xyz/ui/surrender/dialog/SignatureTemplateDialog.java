/*
 * Dialog that shows a sample signature image for an attachment, with a button that opens
 * AutographDialog so the user can sign. The signed bitmap goes from AutographDialog into
 * onSignatureCompute. That method hands it to the caller's OnSignatureTemplate and closes this
 * dialog, so both dialogs are gone once a signature is saved.
 */
package com.prirator.xyz.ui.surrender.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.surrender.activitys.ApplyMaterialActivity;
import com.prirator.xyz.ui.surrender.beans.AttachmentDto;
import com.prirator.xyz.util.PicassoProxy;

/**
 * 手写签名样例dialog
 */
@BaseAnnotation.setContentView(R.layout.dialog_signature_surrender)
@BaseAnnotation.IsSwipeBack
public class SignatureTemplateDialog extends NewBaseDialog<ApplyMaterialActivity> {
    private final AttachmentDto info;
    private final OnSignatureTemplate onCallback;

    public SignatureTemplateDialog(Context context, AttachmentDto info, OnSignatureTemplate onCallback) {
        super(context, R.style.dialog_full3);
        this.info = info;
        this.onCallback = onCallback;
    }

    @Override

    protected void initViews(ViewGroup rootView) {
        findViewById(R.id.bt_onSignature).setOnClickListener((this::onSignature));
        findViewById(R.id.publicTitleBack).setOnClickListener((view -> dismiss()));
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The sample image comes from the attachment's autograph path, so info must be non-null
        // when this data hook runs.
        PicassoProxy.loadImg(info.getAutographAttachPath(), fv(R.id.iv_show_img, ImageView.class), -1, false);
    }

    private void onSignature(View view) {
        new AutographDialog(getContext(), (this::onSignatureCompute)).show();
    }

    /**
     * Runs after AutographDialog has passed on the bitmap. A null onCallback only skips delivery;
     * this dialog is still dismissed.
     */
    private void onSignatureCompute(Bitmap bitmap) {
        if (onCallback != null)
            onCallback.onCompute(bitmap);
        dismiss();
    }

    public interface OnSignatureTemplate {
        void onCompute(Bitmap bitmap);
    }
}
