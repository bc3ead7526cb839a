/*
 * Gives screen and window sizes in pixels and dp-to-pixel conversions. The two constants read
 * system display metrics once when the class loads, while the window getters read the given
 * context's metrics on every call.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 窗口尺寸
 */
public class ScreenUtil {
    /**
     * 屏幕的宽高(像素)
     */
    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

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

    public static int dpToPx(Resources resources, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 2.75 gives 8.25 + 0.5 =
        // 8.75, truncated to 8.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
