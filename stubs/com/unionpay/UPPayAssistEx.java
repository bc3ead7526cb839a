/*
 * Stand-in for the UnionPay payment SDK (com.unionpay), which no registry serves. No UnionPay
 * service runs here: a query for the device's phone pay answers with an error (none available),
 * and a payment opens UPPayActivity, which hands the caller's activity a "cancel" pay_result.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    /**
     * The request code of the payment screen's result.
     */
    public static final int REQUEST_CODE = 10;
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError("", "", "", "no phone pay available"));
    }

    public static int startPay(Context context, String savedCard, String businessId, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, UPPayActivity.class)
                .putExtra("tn", tn)
                .putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    public static int startSEPay(Context context, String savedCard, String businessId, String tn, String mode, String seType) {
        return startPay(context, savedCard, businessId, tn, mode);
    }
}
