/*
 * Calendar-permission helpers. One asks AppOpsManager whether the write-calendar operation is
 * allowed for this app. The other shows a dialog that sends the user to system settings,
 * optionally running a listener on cancel.
 */
package com.prirator.xyz.function.rn.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.prirator.xyz.baselibrary.common.XyzLogger;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";


    public static boolean checkCalendarPermission(Activity activity) {
        // AppOpsManager is used only from KitKat on; older systems are treated as already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = null;
            try {
                appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                // checkOp returns a mode, and 1 is MODE_IGNORED, so any other returned mode counts
                // as allowed; MODE_ERRORED makes checkOp throw instead, which the catch turns into
                // false.
                return appOps.checkOp("android:write_calendar", Process.myUid(), activity.getPackageName()) != 1;
            } catch (Exception e) {
                XyzLogger.e(TAG, "checkCalendarPermission: 日历鉴权出错", e);
            }
            // Reached only when the check threw, so a failed check counts as no permission.
            return false;
        } else {
            return true;
        }
    }


    public static void showTipToSetting(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("“示例应用”想访问您的日历")
                .setMessage("我们的应用会在保单提醒的服务中访问您的日历,请进入系统设置手动开启")
                .setPositiveButton("好", (dialog, which) -> {
                    // Opens the top-level system settings screen; the positive button has no
                    // caller-supplied listener.
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                })
                .setNegativeButton("取消", listener)
                .show();
    }

    /**
     * Same dialog with a null cancel listener, so cancelling only closes it.
     */
    public static void showTipToSetting(Context context) {
        showTipToSetting(context, null);
    }
}
