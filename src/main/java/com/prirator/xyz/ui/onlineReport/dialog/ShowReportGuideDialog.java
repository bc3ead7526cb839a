/*
 * Full-screen dialog showing one image resource; tapping the image or the close text dismisses it.
 * Every call to dismiss, from those taps or anywhere else, also calls onGurideRestore on the
 * hosting TakePhotoORActivity.
 */
package com.prirator.xyz.ui.onlineReport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.onlineReport.activity.TakePhotoORActivity;

/**
 * 拍照指引：全屏展示拍摄样例图，点击关闭后指引按钮复位
 */
@BaseAnnotation.setContentView(R.layout.dialog_show_report_guide)
public class ShowReportGuideDialog extends NewBaseDialog<TakePhotoORActivity> {

    private int imgRes;

    public ShowReportGuideDialog(Context context, int imgRes) {
        super(context, R.style.dialog_full2);
        this.imgRes = imgRes;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        fv(R.id.iv_report_guide, ImageView.class).setImageResource(imgRes);
    }

    @Override
    protected void initDatas(Bundle bundle) {
    }

    @BaseAnnotation.isClickMethod({R.id.iv_report_guide, R.id.tv_report_guide_close})
    public void close(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after super.dismiss, so the activity restores its guide only once the dialog is
        // gone.
        mActivity.onGurideRestore();
    }
}
