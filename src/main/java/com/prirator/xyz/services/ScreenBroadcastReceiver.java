/*
 * Receiver shared by the whole process that logs each close-system-dialogs broadcast. getInstance
 * creates the shared object. The register and unregister methods track a flag so that repeated
 * calls do nothing.
 */
package com.prirator.xyz.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirator.xyz.baselibrary.common.XyzLogger;

/**
 * 用于接收系统的broadcast
 * 供埋点上传使用
 */

public class ScreenBroadcastReceiver extends BroadcastReceiver {


    private static final String TAG = "ScreenBroadcastReceiver";

    private static volatile ScreenBroadcastReceiver instance;

    /**
     * True while the shared object is registered. It keeps registerScreenReceive from registering
     * twice and unregisterScreenReceive from removing a receiver that was never added.
     */
    private boolean isReceiver;

    //加锁创建单例
    public static ScreenBroadcastReceiver getInstance() {
        synchronized (ScreenBroadcastReceiver.class) {
            if (instance == null) {
                instance = new ScreenBroadcastReceiver();
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            XyzLogger.d(TAG + "埋点上传日志", "触发服务" + this.toString());
        }
    }

    public void registerScreenReceive(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (!isReceiver) {
            isReceiver = true;
            // Registers the static instance set by getInstance, not necessarily this object.
            context.registerReceiver(instance, intentFilter);
        }
    }

    public void unregisterScreenReceive(Context context) {
        if (isReceiver && instance != null) {
            isReceiver = false;
            context.unregisterReceiver(instance);
        }
    }
}
