/*
 * Static helpers for the status bar and for checking links and phone numbers.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

/**
 * 应用与系统相关的工具
 */
public class AppUtils {

    /**
     * 页面内容是否包含状态栏：4.4以下状态栏不能透明，内容不会延伸到状态栏下
     */
    public static boolean isContairStatusBar() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; an id of 0 means it doesn't exist, and then 0
        // px is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否xyz站点的网页：本应用的xyz链接，或http、https且主机为mivaro.cn或其子域名
     */
    public static boolean isXyzWebUri(String url) {
        if (url == null) {
            return false;
        }
        // Trimming first keeps leading spaces from hiding the scheme.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // The app's own scheme is accepted whatever the host is.
        if ("xyz".equalsIgnoreCase(scheme)) {
            return true;
        }
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // Lower-casing makes the comparison case-insensitive; matching with a leading dot accepts
        // subdomains but not hosts that merely end in the same letters.
        host = host.toLowerCase(Locale.US);
        return host.equals("mivaro.cn") || host.endsWith(".mivaro.cn");
    }

    /**
     * 手机号：以1开头的11位
     */
    public static boolean isValidMobilePhone(String mobilePhone) {
        return mobilePhone.startsWith("1") && (mobilePhone.length() == 11);
    }
}
