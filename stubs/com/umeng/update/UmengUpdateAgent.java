/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update), which no registry serves. Its update
 * service can't be had, so update(Context) answers "no update" (status 1) to the update listener,
 * later on the main thread; with no update there is nothing to show, download or install.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setDefault() {
        updateListener = null;
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UmengUpdateListener listener = updateListener;
            if (listener != null) {
                listener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    /**
     * The downloaded file of that version; none, as nothing is ever downloaded.
     */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }

    public static void startInstall(Context context, File file) {
    }
}
