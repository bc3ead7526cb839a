package com.prirator.xyz.baselibrary.utils;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

    public interface PermissionListener {
        void onSuccess(Context context);

        void onFailed(Context context);
    }

    /**
     * Permissions already held succeed at once; otherwise the user is asked.
     */
    public static void applicationPermissions(Context context, PermissionListener listener, String... permissions) {
        if (AndPermission.hasPermissions(context, permissions)) {
            listener.onSuccess(context);
            return;
        }
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(granted -> listener.onSuccess(context))
                .onDenied(denied -> listener.onFailed(context))
                .start();
    }
}
