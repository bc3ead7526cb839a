/*
 * Stand-in for the UnionPay SDK's secure-element pay-info query (com.unionpay.b.g_2, a name the
 * SDK's obfuscation gave it), which no registry serves. Messages to its handler i are handled by
 * the SDK's own h_2; here an error or a result is only logged, and ending the query drops the
 * messages still queued. No phone secure element is asked.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.utils.j_2;

public class g_2 {
    final Handler i = new Handler(Looper.getMainLooper(), new h_2(this));

    static void access$4400(g_2 query, int code, String message) {
        j_2.c("uppay", "error " + code + ": " + message);
    }

    static void access$4500(g_2 query, Bundle result) {
        j_2.c("uppay", "result " + result);
    }

    static void access$5100(g_2 query) {
        query.i.removeCallbacksAndMessages(null);
    }
}
