/*
 * Builds the footer's views in code and offers a text change for each state transition. A grey
 * container, which FooterLayout makes 45dp tall, centres a row with a looping Lottie animation and
 * a summary label. The animation stays hidden until loading starts. The transition methods only
 * swap the label text and toggle the animation, so the state classes decide when each one applies.
 * setHeight resizes the container.
 */
package com.prirator.xyz.view.droprefresh.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirator.xyz.view.droprefresh.util.Util;

public class FooterView{
    protected TextView summary = null;
    protected LottieAnimationView lottieAnimationView = null;
    protected LinearLayout content = null;
    protected LinearLayout container = null;

    public FooterView(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#F5F5F5"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Util.dip2px(context, 7.5f);
        // Margins of 7.5dp above and below the row centre it within the 45dp container.
        params.bottomMargin = Util.dip2px(context, 7.5f);

        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setLayoutParams(params);
        container.addView(content);

        LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams(
                Util.dip2px(context, 28f), Util.dip2px(context, 19f));
        lottieParams.gravity = Gravity.CENTER;
        lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setAnimation("upload.json");
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // The animation loops from creation onward. Later code only changes its visibility, in
        // readyToLoading and loadingToNormal.
        lottieAnimationView.playAnimation();
        lottieAnimationView.setLayoutParams(lottieParams);
        content.addView(lottieAnimationView);
        lottieAnimationView.setVisibility(View.GONE);

        LinearLayout.LayoutParams paramsFootSummary = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsFootSummary.leftMargin = Util.dip2px(context, 10.0f);

        summary = new TextView(context);
        // This is the idle label that readyToNormal and loadingToNormal restore.
        summary.setText("查看更多");
        summary.setGravity(Gravity.CENTER);
        summary.setTextSize(12.0f);
        summary.setTextColor(Color.parseColor("#999999"));
        summary.setLayoutParams(paramsFootSummary);
        content.addView(summary);
    }

    public void readyToNormal() {
        summary.setText("查看更多");
    }

    public void loadingToNormal() {
        lottieAnimationView.setVisibility(View.GONE);
        summary.setText("查看更多");
    }

    public void normalToReady() {
        summary.setText("松开载入更多");
    }

    public void readyToLoading() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        summary.setText("努力加载中...");
    }

    public void setHeight(float height) {
        // The cast needs the RelativeLayout params that FooterLayout sets before adding the
        // container. The height is truncated, so 89.7 becomes 89.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.height = (int) height;
        container.setLayoutParams(params);
    }

    public void setOnFootClickListener(View.OnClickListener listener) {
        // A null listener is ignored and leaves any earlier listener in place.
        if (listener != null) {
            container.setOnClickListener(listener);
        }
    }

}
