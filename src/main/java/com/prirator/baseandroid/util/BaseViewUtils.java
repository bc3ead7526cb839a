/*
 * Shows short toasts from text or a string resource, and reads a string meta-data value from the
 * app's own manifest.
 */
package com.prirator.baseandroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 视图相关工具
 */
public class BaseViewUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 读取application节点下的meta-data，没有时为null
     */
    public static String getMetaData(String key, Context context) {
        try {
            // A NameNotFoundException and an absent metaData bundle both give null.
            // Bundle.getString also gives null when the stored value is not a String, such as a
            // numeric meta-data value.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
