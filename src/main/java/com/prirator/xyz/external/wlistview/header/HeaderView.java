/*
 * Builds the pull-to-refresh header's views in code and switches the arrow, prompt text and time
 * label between the normal, ready and loading looks. HeaderLayout adds container to itself and
 * resizes it through setHeight, while the state classes call the xToY methods on each transition.
 * The two rotation animations are built before the views, so they exist by the time a transition
 * first runs. The prompt texts come from the constants at the end of the class. The time label is
 * stamped with the clock time at construction and again on each return from loading.
 */
package com.prirator.xyz.external.wlistview.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirator.xyz.external.wlistview.res.ImageLoader;
import com.prirator.xyz.external.wlistview.util.Util;
import com.prirator.xyz.baselibrary.utils.DateUtil;

import java.util.Date;

public class HeaderView {

    /**
     * 下Header相关属性
     */
    protected Animation upAnimation = null;
    /**
     * Rotates from -180 back to 0 degrees and plays when a ready header falls back to normal;
     * upAnimation turns the arrow the other way.
     */
    protected Animation downAnimation = null;
    protected TextView summary = null;
    protected TextView refresh = null;
    protected ImageView arrow = null;
    protected ProgressBar progress = null;
    protected LinearLayout message = null;
    /**
     * Outer view whose height is the visible height of the header; the states read its getHeight
     * and change it through setHeight.
     */
    protected LinearLayout container = null;



    public HeaderView(Context context) {
        initAnimation();
        initView(context);
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        // Bottom gravity pins the content to the lower edge while container grows from zero height
        // as the list is pulled.
        container.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#F5F5F5"));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout content = new LinearLayout(context);
        //设置内容容器属性
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(layoutParams);
        content.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F5F5")));
        content.setBackgroundColor(Color.parseColor("#F5F5F5"));
        container.addView(content);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Looping animation loaded from the asset named refresh.json; it starts playing at
        // construction and does not depend on the state.
        LottieAnimationView animView = new LottieAnimationView(context);
        animView.setAnimation("refresh.json");
        animView.loop(true);
        animView.playAnimation();
        animView.setLayoutParams(layoutParams);
        content.addView(animView);

        // The size is given in dp and converted with Util.dip2px, so the progress bar keeps its
        // size across screen densities; it starts hidden.
        layoutParams = new LinearLayout.LayoutParams(Util.dip2px(context, 15.0F), Util.dip2px(context, 15.0F));
        layoutParams.gravity = Gravity.CENTER;
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        progress.setLayoutParams(layoutParams);

        content.addView(progress);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Util.dip2px(context, 3.5F);
        layoutParams.bottomMargin = Util.dip2px(context, 3.5F);

        Drawable arrowDrawable = ImageLoader.getDrawable(context, "arrow.png");
        arrow = new ImageView(context);
        arrow.setBackgroundDrawable(arrowDrawable);
        arrow.setVisibility(View.VISIBLE);
        arrow.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        message = new LinearLayout(context);
        message.setOrientation(LinearLayout.VERTICAL);
        message.setGravity(Gravity.CENTER);
        message.setLayoutParams(layoutParams);
        content.addView(message);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summary = new TextView(context);
        // Starts with the pull-down prompt, which matches the NORMAL state that HeaderLayout sets
        // at creation.
        summary.setText(DOWN_REFRESH);
        summary.setGravity(Gravity.CENTER);
        summary.setTextSize(14.0F);
        summary.setLayoutParams(layoutParams);
        message.addView(summary);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Util.dip2px(context, 2.5F);
        refresh = new TextView(context);
        // The label is the prefix followed by the time formatted as HH:mm:ss, so a refresh at
        // 14:05:09 shows the prefix and then 14:05:09.
        refresh.setText(SIGN_STR + DateUtil.dateToDateString(new Date(), SIGN_TIME_FORMAT));
        refresh.setGravity(Gravity.CENTER);
        refresh.setTextSize(12.0F);
        refresh.setLayoutParams(layoutParams);
    }


    /**
     * 初始化动画对象
     */
    private void initAnimation() {
        //逆时针旋转180
        upAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Runs for 180 ms with fill-after, so the arrow stays turned once the animation ends
        // instead of snapping back.
        upAnimation.setDuration(180);
        upAnimation.setFillAfter(true);
        //顺时针旋转回原位
        downAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(180);
        downAnimation.setFillAfter(true);
    }

    /**
     * Truncates the float height to whole pixels and reapplies the params so the next layout pass
     * picks up the new size; the cast holds because HeaderLayout, a RelativeLayout, gave container
     * RelativeLayout params.
     */
    public void setHeight(float height) {
        //首先拿到其在RelativeLayout里面的位置参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        //设置高度参数
        layoutParams.height = (int) height;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Turns the arrow back down with the reverse animation and restores the pull prompt;
     * StatusReady calls this when the drag falls back below the threshold.
     */
    public void readyToNormal() {
        progress.setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        arrow.startAnimation(downAnimation);
        summary.setText(DOWN_REFRESH);
        container.invalidate();
    }

    /**
     * Clears any rotation without animating and refreshes the time label. StatusNormal also calls
     * this on every drag step that stays under maxHeight, which resets the prompt text.
     */
    public void loadingToNormal() {
        progress.setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        arrow.clearAnimation();
        summary.setText(DOWN_REFRESH);
        refresh.setText(SIGN_STR + DateUtil.dateToDateString(new Date(), SIGN_TIME_FORMAT));
        container.invalidate();
    }

    /**
     * clearAnimation first drops any fill-after pose, then the arrow is turned up and the prompt
     * switches to the release text.
     */
    public void normalToReady() {
        progress.setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        arrow.clearAnimation();
        arrow.startAnimation(upAnimation);
        summary.setText(UP_REFRESH);
        container.invalidate();
    }

    /**
     * Hides the arrow and shows the loading text, and leaves progress visibility as it is.
     */
    public void readyToLoading() {
        arrow.clearAnimation();
        arrow.setVisibility(View.GONE);
        summary.setText(LOADING);
        container.invalidate();
    }

    /**
     * 定义默认的刷新文字
     */
    public static final String DOWN_REFRESH = "下拉刷新";
    public static final String UP_REFRESH = "松手刷新...";
    public static final String LOADING = "加载中...";
    /**
     * The prefix and time pattern make up the last-refresh label built in initView and
     * loadingToNormal.
     */
    private static final String SIGN_STR = "上次刷新时间：";
    private static final String SIGN_TIME_FORMAT = "HH:mm:ss";
}
