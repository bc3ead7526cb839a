/*
 * Converts dp to pixels by screen density, and turns off a list's scrolling and animation caches.
 */
package com.prirator.xyz.view.droprefresh.util;

import android.content.Context;
import android.widget.AbsListView;

/**
 * 下拉刷新列表的工具方法
 */
public class Util {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 3 dp at density 1.5 gives 4.5 +
        // 0.5, cast to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 关闭列表滚动时的绘制缓存，用于滚动异常的机型
     */
    public static void lockScroll(AbsListView listView) {
        listView.setScrollingCacheEnabled(false);
        listView.setAnimationCacheEnabled(false);
    }
}
