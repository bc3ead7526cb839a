/*
 * Device and screen helpers; several just pass through to XYZUtils, ViewUtils and AppUtils.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prirator.xyz.util.XYZUtils;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 设备唯一标识：首次取时随机生成并保存，同一安装不变
     */
    public static String getOnlyDeviceId() {
        // Delegates entirely to XYZUtils.
        return XYZUtils.getOnlyDeviceId();
    }

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            // Asks the package manager about this app's own package, so the not-found branch is
            // normally not taken.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Delegates to ViewUtils for the dp-to-px conversion.
        return ViewUtils.dip2px(context, dpValue);
    }

    /**
     * 1dp 对应的像素数
     */
    public static int getUnitDp(Context context) {
        // Adding 0.5 before truncating rounds to the nearest whole pixel: density 2.75 gives 3.
        return (int) (context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 状态栏高度，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Same value as AppUtils.getStatusBarHeight.
        return AppUtils.getStatusBarHeight(context);
    }
}
