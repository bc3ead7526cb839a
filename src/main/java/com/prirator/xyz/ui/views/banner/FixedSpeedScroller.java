/*
 * Scroller that ignores any duration passed to startScroll and uses the one given at construction.
 * setViewPagerScrollSpeed installs it into a ViewPager by reflection, reusing the pager's static
 * interpolator. If any reflective step fails, the error is logged and the pager keeps its own
 * scroller.
 */
package com.prirator.xyz.ui.views.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.lang.reflect.Field;

/**
 * ViewPager翻页时用固定时长滚动的Scroller
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 设置ViewPager翻页的时长(毫秒)：替换其私有的mScroller，保留原插值器
     */
    public static void setViewPagerScrollSpeed(ViewPager viewPager, int duration) {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // The static interpolator is read with get(null); the new scroller replaces mScroller
            // on this pager only.
            scrollerField.set(viewPager, new FixedSpeedScroller(viewPager.getContext(), (Interpolator) interpolatorField.get(null), duration));
        } catch (Exception e) {
            XyzLogger.e("FixedSpeedScroller", "设置翻页时长失败", e);
        }
    }
}
