/*
 * Dims the whole area with a centered label and removes itself from its parent when tapped. Before
 * removal it stores the current date string in ACache under CACHE_KEY, so other code can tell when
 * it was dismissed.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.DateUtil;

import java.util.Date;

/**
 * 积分精彩活动的浮层：点击后关闭，并记下关闭的时间（积分商城首页据此一天内不再展示）
 */
public class IntegralJingcaiView extends FrameLayout {

    /**
     * Readers of the dismiss date must use this same key.
     */
    public static final String CACHE_KEY = "APP_JIFENGJINGCAI";

    public IntegralJingcaiView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        TextView textView = new TextView(context);
        textView.setText("积分精彩");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            // Written before the removal check, so the date is saved even when the parent is not a
            // ViewGroup.
            ACache.get(context).put(CACHE_KEY, DateUtil.dateToDateString(new Date()));
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }
}
