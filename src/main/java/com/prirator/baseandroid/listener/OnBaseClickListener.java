/*
 * Click listener that routes a repeat click on the same listener within 1000 ms to
 * onFastDoubleClick instead of onViewClick.
 */
package com.prirator.baseandroid.listener;

import android.view.View;

/**
 * 事件监听过滤多次快速点击
 */
public abstract class OnBaseClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;
    private static String otherFastDoubleClick = "";

    @Override
    public void onClick(View v) {
        // The static string is shared by all instances, so a quick click counts as a repeat only
        // if the last accepted click came from a listener with the same toString.
        if (isFastDoubleClick(MIN_CLICK_DELAY_TIME) && toString().equals(otherFastDoubleClick)) {
            onFastDoubleClick(v);
        } else {
            otherFastDoubleClick = toString();
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);

    public void onFastDoubleClick(View v) {

    }


    public boolean isFastDoubleClick(int delayTime) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long lastClickTimeBetween = currentClickTime - lastClickTime;
        // A 0 ms gap is not fast, and a fast click leaves lastClickTime unchanged, so the window
        // runs from the last slow click.
        if (0 < lastClickTimeBetween && lastClickTimeBetween < delayTime) {
            flag = true;
        } else
            lastClickTime = currentClickTime;
        return flag;
    }
}
