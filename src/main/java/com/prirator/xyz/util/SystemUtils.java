/*
 * Looks up running processes through ActivityManager and kills each one whose name equals
 * processName, by its pid. If the system gives no process list, the call returns without doing
 * anything.
 */
package com.prirator.xyz.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 系统相关
 */
public class SystemUtils {

    /**
     * 结束本应用名为processName的进程（如 "com.prirator.xyz:chat_core"），没有时不做任何事
     */
    public static void killProcess(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Comparing from processName means an entry with a null name simply does not match.
            if (processName.equals(info.processName)) {
                Process.killProcess(info.pid);
            }
        }
    }
}
