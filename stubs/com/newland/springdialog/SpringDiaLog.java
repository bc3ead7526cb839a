/*
 * Stand-in for the SpringDialog library (com.newland.springdialog), which no registry serves:
 * a plain dialog that shows the caller's content view centred over a dim root, without the
 * library's spring animation.
 */
package com.newland.springdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringDiaLog {
    private final Dialog dialog;
    private final FrameLayout rootView;
    private final View contentView;
    private final FrameLayout.LayoutParams contentParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    public SpringDiaLog(Context context, View contentView) {
        this.contentView = contentView;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.parseColor("#80000000"));
        rootView.addView(contentView, contentParams);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SpringDiaLog setShowCloseButton(boolean show) {
        return this;
    }

    public SpringDiaLog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        if (cancel)
            rootView.setOnClickListener(v -> close());
        return this;
    }

    public SpringDiaLog setUseAnimation(boolean use) {
        return this;
    }

    public SpringDiaLog setContentViewWidth(int width) {
        contentParams.width = width;
        contentView.setLayoutParams(contentParams);
        return this;
    }

    public SpringDiaLog setContentViewHeight(int height) {
        contentParams.height = height;
        contentView.setLayoutParams(contentParams);
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
