/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update), which no registry serves. Its update
 * service can't be had: update(Context) asks the replacement server's update check at the setting
 * "xyz.api.host" (/umeng/update, with the app's version code) and answers the update listener on
 * the main thread: status 0 with the newer version and its log, 1 when there is none, 3 when the
 * check can't be made. showUpdateDialog shows the version and its log; its buttons report 5
 * (update now) or 6 (not now) to the dialog listener. Nothing is downloaded or installed.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UmengUpdateAgent {

    public static final int STATUS_UPDATE = 0;
    public static final int STATUS_NO_UPDATE = 1;
    public static final int STATUS_TIMEOUT = 3;
    public static final int BUTTON_UPDATE = 5;
    public static final int BUTTON_NOT_NOW = 6;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setDefault() {
        updateListener = null;
        dialogListener = null;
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
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void update(Context context) {
        String host = System.getProperty("xyz.api.host");
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }
        String check = host + "/umeng/update?version_code=" + versionCode;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            UpdateResponse response = new UpdateResponse();
            int status = STATUS_TIMEOUT;
            if (host != null) {
                try (InputStream in = new URL(check).openStream()) {
                    JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    response.hasUpdate = answer.getBoolean("update");
                    response.version = answer.optString("version");
                    response.updateLog = answer.optString("update_log");
                    status = response.hasUpdate ? STATUS_UPDATE : STATUS_NO_UPDATE;
                } catch (Exception e) {
                    status = STATUS_TIMEOUT;
                }
            }
            int answered = status;
            main.post(() -> {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(answered, response);
                }
            });
        }, "umeng-update").start();
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        UmengDialogButtonListener listener = dialogListener;
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(BUTTON_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(BUTTON_NOT_NOW);
                    }
                })
                .show();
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
