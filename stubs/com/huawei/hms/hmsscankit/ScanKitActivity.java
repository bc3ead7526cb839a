/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan), which no registry here serves: the scan
 * screen. With no scan engine it scans nothing and returns RESULT_CANCELED at once.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
