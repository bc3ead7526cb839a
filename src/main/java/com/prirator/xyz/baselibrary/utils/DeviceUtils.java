package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 设备唯一标识：由设备的硬件信息生成，同一设备不变
     */
    public static String getOnlyDeviceId() {
        String deviceInfo = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.DEVICE
                + Build.BOARD + Build.HARDWARE + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(deviceInfo.getBytes()).toString();
    }

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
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
        return ViewUtils.dip2px(context, dpValue);
    }
}
