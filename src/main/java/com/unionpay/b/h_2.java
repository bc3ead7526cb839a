/*
 * Dispatches three message codes to the object in field a, first calling removeMessages(4) on its
 * i for codes 1 and 4000. Code 1 forwards arg1 with the String in obj. Code 4 forwards arg1 with
 * UPSEInfoResp.ERROR_TIMEOUT and then makes one more call on a. Code 4000 forwards the Bundle in
 * obj.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;

final class h_2 implements Handler.Callback {
    final g_2 a;


    h_2(g_2 outer) {
        this.a = outer;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.a.i.removeMessages(4);
                com.unionpay.utils.j_2.c("uppay", "msg error");
                g_2.access$4400(this.a, message.arg1, (String) message.obj);
                break;
            case 4:
                com.unionpay.utils.j_2.c("uppay", "timeout");
                g_2.access$4400(this.a, message.arg1, UPSEInfoResp.ERROR_TIMEOUT);
                g_2.access$5100(this.a);
                break;
            case 4000:
                this.a.i.removeMessages(4);
                Bundle resultData = (Bundle) message.obj;
                g_2.access$4500(this.a, resultData);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback for every
        // message.
        return false;
    }
}
