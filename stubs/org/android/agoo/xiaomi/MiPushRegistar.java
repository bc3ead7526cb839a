/*
 * Stand-in for Umeng push's Xiaomi vendor channel (org.android.agoo.xiaomi), which no registry serves.
 * The vendor's push service can't be had here, so registering does nothing; messages come through
 * Umeng's own channel only.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
