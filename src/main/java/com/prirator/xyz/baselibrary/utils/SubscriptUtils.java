/*
 * Sets the app icon badge count through a broadcast that names the component started by the app's
 * own launch intent, along with the number.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class SubscriptUtils {
    /**
     * Sends the launcher badge broadcast for the launcher activity; launchers without badges ignore
     * it.
     */
    public static void setSubscriptNumber(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch intent or its component there is no class to name in the extras, so
        // nothing is sent.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", number);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
