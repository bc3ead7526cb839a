/*
 * Full-screen dialog that hosts an AutographPannelLayout so the user can draw a signature. When
 * the panel confirms, the bitmap goes to the caller's callback and the dialog closes. Every
 * dismissal first plays the panel's closing animation, and the real dismiss runs only when it
 * ends.
 */
package com.prirator.xyz.ui.surrender.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.surrender.views.AutographPannelLayout;

/**
 * 签名手写dialog
 */
public class AutographDialog extends Dialog {
    private AutographPannelLayout pannel;
    /**
     * May be null; the confirm handler checks for null before calling it and closes the dialog
     * either way.
     */
    private final AutographPannelLayout.OnConfirmCallBack onConfirmCallBack;

    public AutographDialog(Context context, AutographPannelLayout.OnConfirmCallBack onConfirmCallBack) {
        super(context, R.style.dialog_full2);
        this.onConfirmCallBack = onConfirmCallBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pannel = new AutographPannelLayout(getContext());
        pannel.setOnConfirmCallBack(bitmap -> {
            if (onConfirmCallBack != null)
                onConfirmCallBack.onCallBack(bitmap);
            dismiss();
        });
        // The dismiss target lives in the panel's inflated layout, so it can only be found after
        // setContentView.
        setContentView(pannel);
        findViewById(R.id.view_placeholder_dismiss).setOnClickListener((view -> dismiss()));
    }

    @Override
    public void dismiss() {
        pannel.endAnim(()->{
            super.dismiss();
        });
    }
}
