/*
 * Reports page enter and leave events to the Umeng analytics agent and to the event log, turning
 * class names into display names read from an assets properties file. recodeInto and recodeOut
 * write the event log on the caller's thread and queue a runnable on one background thread. That
 * runnable resolves the name through getFinalPagerName and calls onPageStart or onPageEnd, so
 * analytics calls run in the order they were queued. The mapping is loaded lazily into static
 * fields shared by the caller threads and the executor thread.
 */
package com.prirator.xyz.ui.general.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 页面流统计类
 */

public class PagerFlowStatistics {

    public static final String TAG = "recodePager";

    /**
     * Set only after a successful load; while it is false, each lookup reopens and reloads the
     * asset.
     */
    private static boolean pageMappingLoadCompute = false;
    private static Properties properties;

    /**
     * A single thread keeps start and end reports in call order, even though they run after the
     * caller returns.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Holds the last class passed to recodeInto; recodeOut does not clear it.
     */
    private static String currenPager = "";

    /**
     * 记录页面启动
     */
    public static void recodeInto(String className) {
        executorService.execute(new RecodeIntoRunable(className));
        currenPager = className;
        EventLogManager.getInstance().recodeLog("activityInto", className, "");
    }

    public static String getCurrenPager() {

        return getFinalPagerName(currenPager);
    }

    /**
     * Synchronized because the lazy load and the static cache are reached from both the executor
     * thread and caller threads. Returns "" when the mapping or the key is absent.
     */
    public static synchronized String getFinalPagerName(String className) {
        String pagerName = "";
        Properties properties = getpageMappingProperties();
        // 重新装载页面映射表
        if (properties == null) {
            XyzLogger.e(TAG, className + "没有被记录到!!!");
            return pagerName;
        }
        Object obj = properties.get(className);
        if (obj == null) {
            XyzLogger.e(TAG, className + "没有被记录到!!!");
            return pagerName;
        }
        // StandardCharsets 需要 API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String str = String.valueOf(obj);
            // Properties.load reads the file as ISO-8859-1, so each UTF-8 byte arrives as one
            // char. Turning the chars back into bytes and decoding them as UTF-8 restores the
            // text: "é" is stored as bytes C3 A9, read as "Ã©", and comes back as "é". Below
            // KitKat the result stays "".
            pagerName = new String(str.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return pagerName;
    }



    /**
     * 记录页面关闭
     */
    public static void recodeOut(String className) {
        executorService.execute(new RecodeOutRunable(className));
        EventLogManager.getInstance().recodeLog("activityBack", className, "");
    }

    private static class RecodeOutRunable implements Runnable {

        private String className;

        public RecodeOutRunable(String className) {
            this.className = className;
        }

        @Override
        public void run() {
           String pagerName=getFinalPagerName(className);
            // An empty name means the class is unmapped, so nothing is sent to analytics.
            if (StringUtils.isNull(pagerName)) {
                return;
            }
            MobclickAgent.onPageEnd(pagerName);
            XyzLogger.d(TAG, pagerName + "(已经关闭)");
        }
    }

    private static class RecodeIntoRunable implements Runnable {

        private String className;

        public RecodeIntoRunable(String className) {
            this.className = className;
        }

        @Override
        public void run() {


            String pagerName=getFinalPagerName(className);

            if (StringUtils.isNull(pagerName)) {
                return;
            }
            MobclickAgent.onPageStart(pagerName);

            XyzLogger.d(TAG, pagerName + "(已经启动)");
        }
    }

    private static Properties getpageMappingProperties() {
        if (properties != null && pageMappingLoadCompute) {
            return properties;
        }
        InputStream inputStream = null;
        try {
            // If opening or loading the asset fails, this Properties object stays cached but the
            // flag stays false, so the next lookup tries again.
            properties = new Properties();
            Context context = SysApplication.getInstance();
            inputStream = context.getAssets().open("pageMapping.properties");
            properties.load(inputStream);
            pageMappingLoadCompute = true;
        } catch (IOException ex) {
            Log.e("获取埋点页面异常", ex.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return properties;
    }

}
