/*
 * Reads the app's version name from the package manager. The context comes from SysApplication's
 * singleton.
 */
package com.prirator.xyz.external.ums;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prirator.xyz.manager.SysApplication;

/**
 * 应用信息
 */
public class AppInfo {

    /**
     * 应用的版本名，取不到时为""
     */
    public static String getAppVersion() {
        // getInstance is null until SysApplication.onCreate has run, so this method needs the
        // application created first.
        Context context = SysApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
