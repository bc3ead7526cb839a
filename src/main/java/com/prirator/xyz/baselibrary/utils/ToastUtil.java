/*
 * Shows short toasts for text, string resources or a custom view, each through an application
 * context rather than the passed context itself. The overload without a context gets the app
 * context from the IAppService registered with GlobalServiceManager.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;

/**
 * 提示工具
 */
public class ToastUtil {

    /**
     * 用应用的context提示
     */
    public static void showToast(String msg) {
        showToast(GlobalServiceManager.getService(IAppService.class).getAppContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        // The application context keeps the toast from holding a reference to an activity after it
        // closes.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 以自定义视图居中提示
     */
    public static void showToastView(Context context, View view) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        // Zero offsets put the custom view at the exact centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
