/*
 * Stand-in for Umeng push's Meizu vendor channel (org.android.agoo.mezu), which no registry serves.
 * The vendor's push service can't be had here, so registering does nothing; messages come through
 * Umeng's own channel only.
 */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
