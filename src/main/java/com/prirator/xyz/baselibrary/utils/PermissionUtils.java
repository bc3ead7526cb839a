/*
 * Checks and requests runtime permissions through the AndPermission library, turning its separate
 * granted and denied callbacks into one two-method listener. applicationPermissions checks first
 * and reports success at once when everything is already held, so a request only starts when
 * something is missing.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 运行时权限：检查与申请
 */
public class PermissionUtils {

    public interface PermissionListener {
        void onSuccess(Context context);

        void onFailed(Context context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * 已有权限时直接成功，否则申请，结果回调listener
     */
    public static void applicationPermissions(final Context context, final PermissionListener listener, String... permissions) {
        // The return after the success call keeps the listener from also hearing the outcome of a
        // request.
        if (hasPermissions(context, permissions)) {
            listener.onSuccess(context);
            return;
        }
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onSuccess(context);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The library's list of denied names is dropped; the listener only learns
                        // that the request failed.
                        listener.onFailed(context);
                    }
                })
                .start();
    }
}
