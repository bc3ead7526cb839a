/*
 * Stand-in for the UnionPay payment SDK (com.unionpay), which no registry serves: its payment
 * screen. Nothing can be paid here, so it returns at once with pay_result "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
