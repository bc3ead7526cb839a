/*
 * Stand-in for Umeng push's OPPO vendor channel (org.android.agoo.oppo), which no registry serves.
 * The vendor's push service can't be had here, so registering does nothing; messages come through
 * Umeng's own channel only.
 */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
