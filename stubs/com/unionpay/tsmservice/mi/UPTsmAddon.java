/*
 * Stand-in for the UnionPay TSM add-on (com.unionpay.tsmservice.mi.UPTsmAddon), which no registry
 * serves: its plugin service is never there, so binding and unbinding are only logged.
 */
package com.unionpay.tsmservice.mi;

import android.util.Log;

public class UPTsmAddon {
    public static void onPluginBind() {
        Log.d("UPTsmAddon", "plugin bound");
    }

    public static void onPluginUnbind() {
        Log.d("UPTsmAddon", "plugin unbound");
    }
}
