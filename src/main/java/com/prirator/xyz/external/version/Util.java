/*
 * Static helpers for the version-check code: null and empty tests, logging through the app logger
 * that a debug switch gates, and reading the installed version name.
 */
package com.prirator.xyz.external.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prirator.xyz.baselibrary.common.XyzLogger;

public class Util {
    /**
     * Compile-time switch; while it is true, every logE and logD call reaches the logger.
     */
    public final static boolean debug = true;

    private static final String TAG = "Version_Message";

    /**
     * Only a null test; unlike the String overload, it has no notion of empty content.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    public static boolean isEmpty(String value) {
        return null == value || "".equals(value);
    }

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        if (debug) {
            XyzLogger.e(tag, msg);
        }
    }

    public static void logD(String msg) {
        logD(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        if (debug) {
            XyzLogger.d(tag, msg);
        }
    }

    /**
     * 获取软件版本号
     */
    public static String getAppVersion(Context mContext) {
        // Stays empty when the package lookup fails, so callers get "" rather than null.
        String version = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

}
