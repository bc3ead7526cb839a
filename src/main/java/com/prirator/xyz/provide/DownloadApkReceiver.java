/*
 * Handles the system's download-complete broadcast. Only when the finished download's id equals
 * apkDownloadId in default preferences, and the file at apkDownloadPath exists, does it start the
 * package installer on that file through a FileProvider URI.
 */
package com.prirator.xyz.provide;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 新版本apk下载完成时打开安装。只认XYZUtils.downloadApk记下的那次下载(apkDownloadId)
 */
public class DownloadApkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The defaults differ (-1 for the extra, -2 for the preference), so a missing extra never
        // matches a missing stored id.
        if (downloadId != sharedPreferences.getLong("apkDownloadId", -2)) {
            return;
        }
        File apkFile = new File(sharedPreferences.getString("apkDownloadPath", ""));
        if (!apkFile.exists()) {
            return;
        }
        // The FileProvider authority is the package name. NEW_TASK is needed to start an activity
        // from a receiver, and the read grant lets the installer open the content URI.
        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName(), apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
