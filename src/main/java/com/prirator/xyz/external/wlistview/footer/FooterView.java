/*
 * Builds the footer's view tree in code and switches its caption and loading animation for each
 * state change. A vertical, light grey container centres a horizontal row. The row holds a looping
 * Lottie animation, hidden until loading, and a small grey caption. The transition methods only
 * change text and animation visibility; height is set separately through setHeight on the
 * container that FooterLayout adds and sizes.
 */
package com.prirator.xyz.external.wlistview.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirator.xyz.external.wlistview.util.Util;

public class FooterView {
    protected TextView summary = null;//显示查看更多文字
    protected LottieAnimationView lottieAnimationView = null;
    protected LinearLayout content = null;//查看更多和icon的容器
    protected LinearLayout container = null;//最外层容器

    public FooterView(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The two margins take 15 dp of the 45 dp footer height that FooterLayout sets.
        params.topMargin = Util.dip2px(context, 7.5f);
        params.bottomMargin = Util.dip2px(context, 7.5f);

        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setLayoutParams(params);
        container.addView(content);

        LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams(Util.dip2px(context, 28), Util.dip2px(context, 19));
        lottieParams.gravity = Gravity.CENTER;
        lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setAnimation("upload.json");
        lottieAnimationView.loop(true);
        // Playback starts now and keeps looping even while the view is GONE; readyToLoading only
        // makes it visible.
        lottieAnimationView.playAnimation();
        lottieAnimationView.setLayoutParams(lottieParams);
        content.addView(lottieAnimationView);

        lottieAnimationView.setVisibility(View.GONE);

        LinearLayout.LayoutParams paramsFootSummary = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsFootSummary.leftMargin = Util.dip2px(context, 10);
        summary = new TextView(context);
        summary.setText("查看更多");
        summary.setGravity(Gravity.CENTER);
        summary.setTextSize(12f);
        summary.setTextColor(Color.parseColor("#999999"));
        summary.setLayoutParams(paramsFootSummary);
        content.addView(summary);
    }

    /**
     * Used when a drag leaves the ready zone: it resets the caption but leaves the animation as it
     * is.
     */
    public void readyToNormal() {
        summary.setText("查看更多");
    }

    /**
     * 隐藏加载动画
     */
    public void loadingToNormal() {
        // Hides the animation and restores the idle caption after a load ends.
        lottieAnimationView.setVisibility(View.GONE);
        summary.setText("查看更多");
    }

    public void normalToReady() {
        summary.setText("松开载入更多");
    }

    /**
     * 显示加载动画
     */
    public void readyToLoading() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        summary.setText("努力加载中...");
    }

    public void setHeight(float height) {
        // Requires container to already hold RelativeLayout.LayoutParams, as FooterLayout sets
        // before its first call. The float height is truncated, e.g. 44.7 becomes 44.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = (int)height;
        container.setLayoutParams(layoutParams);
    }

    public void setOnFootClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an earlier click listener stays in place.
        if (listener != null) {
            container.setOnClickListener(listener);
        }
    }
}
