package com.prirator.xyz.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketJumpUtils {
    /**
     * Action plus category together match the launcher activity that an app store exposes.
     */
    private static final String MARKETPKGS_ACTION = "android.intent.action.MAIN";
    private static final String MARKETPKGS_CATEGORY = "android.intent.category.APP_MARKET";
    private static final String MARKETPKGS_URL_PRE = "market://details?id=";

    /**
     * 查询系统中已安装的所有的应用市场
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgNameList = new ArrayList<>();
        if (context == null) {
            return pkgNameList;
        }

        Intent marketIntent = new Intent();
        marketIntent.setAction(MARKETPKGS_ACTION);
        marketIntent.addCategory(MARKETPKGS_CATEGORY);
        PackageManager pkgManager = context.getPackageManager();
        // 通过查询，获得所有ResolveInfo对象.
        List<ResolveInfo> appList = pkgManager.queryIntentActivities(marketIntent, 0);
        // No matching activity gives an empty list.
        if (appList == null || appList.size() == 0) {
            return pkgNameList;
        }
        String pkgName;
        int length = appList.size();
        for (int index = 0; index < length; ++index) {
            // A failure reading the package name, or an empty name, only skips that entry; a store
            // with two matching activities appears twice, in query order.
            try {
                pkgName = appList.get(index).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                pkgName = "";
            }
            if (!TextUtils.isEmpty(pkgName)) {
                pkgNameList.add(pkgName);
            }
        }
        return pkgNameList;

    }

    /**
     * 过滤已安装的应用市场
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, List<String> pkgNames) {
        ArrayList<String> properPkgNames = new ArrayList<>();
        if (context == null || pkgNames == null || pkgNames.size() == 0) {
            return properPkgNames;
        }

        PackageManager packageManager = context.getPackageManager();
        // 获取系统中安装的所有软件信息
        List<PackageInfo> sysInstalledPkgs = packageManager.getInstalledPackages(0);
        // Sizes are read once before the loops.
        int sysPkgSize = sysInstalledPkgs.size();
        int mPkgsSize = pkgNames.size();
        String cmpPkgName;
        String pkgName;
        // For each requested name, installed packages are scanned until the first match; output
        // follows pkgNames order, so a name listed twice is added twice, at a cost of requested ×
        // installed comparisons.
        for (int index = 0; index < mPkgsSize; ++index) {
            cmpPkgName = pkgNames.get(index);
            for (int secondIndex = 0; secondIndex < sysPkgSize; ++secondIndex) {
                try {
                    pkgName = sysInstalledPkgs.get(secondIndex).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                    pkgName = "";
                }

                if (!TextUtils.isEmpty(pkgName) && pkgName.equals(cmpPkgName)) {
                    properPkgNames.add(pkgName);
                    break;
                }
            }
        }
        return properPkgNames;
    }

    /**
     * 跳转到应用市场中该应用的详情页
     */
    public static boolean launchAppDetail(String pkg, String marketPackage, Context context) {
        try {
            // An empty package id returns false without starting anything.
            if (TextUtils.isEmpty(pkg))
                return false;
            //通过Uri方式启动Intent
            Uri uri = Uri.parse(MARKETPKGS_URL_PRE + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage))
                intent.setPackage(marketPackage);
            // NEW_TASK is required when the context is not an Activity, for example the
            // application context, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity handling the URI or a null context, ends as false.
            e.printStackTrace();
        }
        return false;
    }
}
