package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 窗口尺寸
 */
public class ScreenUtil {

    public static int getWindowWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return ViewUtils.dip2px(context, dpValue);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
