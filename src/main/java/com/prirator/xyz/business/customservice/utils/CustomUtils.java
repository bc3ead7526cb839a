/*
 * Queries ActivityManager to tell whether the app's own process is out of the foreground and
 * whether a given activity class is on top of the most recent task.
 */
package com.prirator.xyz.business.customservice.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.prirator.xyz.baselibrary.utils.Tool;

import java.util.List;

/**
 * 工具类
 */
public class CustomUtils {
    /**
     * 判断App处于前台还是后台
     */
    public static boolean isRunInBack(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // The app's process is the one whose process name equals the package name; any importance
        // other than foreground counts as background, so VISIBLE (200) returns true.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                /*
                BACKGROUND=400 EMPTY=500 FOREGROUND=100
                GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                */
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // When no process matches the package, the app is reported as not running in the
        // background.
        return false;
    }

    /**
     * 判断指定Activity是否处于栈顶
     */
    public static boolean isForeground(final Context context, final String activityName) {
        if (context == null || Tool.isEmpty(activityName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested; its top activity's class name must equal
        // activityName exactly for a true result.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null && taskInfo.size() > 0) {
            return activityName.equals(taskInfo.get(0).topActivity.getClassName());
        }
        return false;
    }
}
