/*
 * Stand-in for the UnionPay SDK's log helper (com.unionpay.utils.j_2, a name the SDK's obfuscation
 * gave it), which no registry serves: c(tag, message) writes a debug log line.
 */
package com.unionpay.utils;

import android.util.Log;

public class j_2 {
    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}
