/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan), which no registry here serves. The scan
 * engine and its camera screen can't be had, so startScan opens ScanKitActivity, which answers
 * the caller's request code as cancelled.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return SUCCESS;
    }
}
