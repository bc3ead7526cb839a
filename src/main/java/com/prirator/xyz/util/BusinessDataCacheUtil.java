/*
 * Keeps small values in ACache under the application context: a name keyed by department, and a
 * flag for the scan-code prompt that is broadcast whenever it changes.
 */
package com.prirator.xyz.util;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.baselibrary.utils.ACache;

public class BusinessDataCacheUtil {

    private static Context context = SysApplication.getInstance();

    /**
     * 缓存医院/医生的英文名
     * @param engName
     * @param deptName
     */

    public static void cacheEngName(String engName, String deptName) {
        if (StringUtils.isNull(engName) || StringUtils.isNull(deptName)) {
            return;
        }
        // Key is the department plus a suffix; deptName "ENT" stores under "ENTengName". Null
        // input stores nothing.
        ACache.get(context).put(deptName + "engName", engName);
    }

    /**
     * 获取缓存的英文名
     * @param deptName
     * @return
     */
    public static String getCacheEngName(String deptName) {
        String res = ACache.get(context).getAsString(deptName + "engName");
        if (res == null) {
            // A missing entry reads as "", never null.
            res = "";
        }
        return res;
    }

    /**
     * 缓存是否可以展示扫码弹框
     */
    public static void cacheScanCodeState(boolean isShow) {
        // Stored as the text "true" or "false".
        ACache.get(context).put("scanCodeIsShow", isShow + "");
        //发送广播，通知扫描图标是否显示
        Intent intent = new Intent("scanCodeIsChange");
        // Sent after the put, so a receiver that reads the flag on "scanCodeIsChange" sees the new
        // value.
        context.sendBroadcast(intent);
    }

    private static boolean preScanCodeIsShow;
    /**
     * 获取缓存是否可以展示扫码弹框
     */
    public static boolean getCacheScanCodeIsShow(){
        String isShow = ACache.get(context).getAsString("scanCodeIsShow","");
        // Only the exact text "true" gives true; a missing entry reads as "" and gives false.
        preScanCodeIsShow = isShow.equals("true") ? true : false ;
        return preScanCodeIsShow;
    }
}
