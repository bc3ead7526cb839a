/*
 * Keeps at most one progress dialog in static state. show first dismisses and forgets the current
 * dialog, then stores and shows the new one. Exceptions from either step are logged, not thrown.
 */
package com.prirator.xyz.baselibrary.manager;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.interfaces.IProgressDialog;

public class ProgressManager {
    private static final String TAG = "ProgressManager";

    private static IProgressDialog progressDialog;

    public static void show(IProgressDialog iProgressDialog) {
        try {
            dismiss();
            progressDialog = iProgressDialog;
            progressDialog.showProgress();
        } catch (Exception e) {
            XyzLogger.e(TAG, " 显示dialog时发生错误,可能视图还没加载到window上 ", e);
        }
    }

    public static void dismiss() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Cleared even when the dialog was not showing, so the next show never touches a stale
            // dialog.
            progressDialog = null;
        } catch (Exception e) {
            XyzLogger.e(TAG, " 显示dialog时发生错误,可能视图还没加载到window上 ", e);
        }
    }
}
