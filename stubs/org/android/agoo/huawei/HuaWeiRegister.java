/*
 * Stand-in for Umeng push's Huawei vendor channel (org.android.agoo.huawei), which no registry serves.
 * The vendor's push service can't be had here, so registering does nothing; messages come through
 * Umeng's own channel only.
 */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
