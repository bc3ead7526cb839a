/*
 * Shows the dialog_integral layout in the dialog_full2 style, typed to IntegralCenterActivty; its
 * only behaviour is closing when the fl_cancle view is tapped, and initDatas loads nothing.
 */
package com.prirator.xyz.ui.usercenter.integral.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.usercenter.integral.activitys.IntegralCenterActivty;

/**
 * 提示框
 */
@BaseAnnotation.setContentView(R.layout.dialog_integral)
public class IntegralTipDialog extends NewBaseDialog<IntegralCenterActivty> {


    public IntegralTipDialog(Context context) {
        super(context, R.style.dialog_full2);
    }

    @Override
    protected void initViews(ViewGroup contentView) {
        // Dismissing is the whole action; no result is passed back.
        fv(R.id.fl_cancle).setOnClickListener(view->dismiss());
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }
}
