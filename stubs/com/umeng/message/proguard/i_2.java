/*
 * Stand-in for an obfuscated class of the Umeng push SDK whose decompiled name (i_2) no artifact
 * holds: a switch that UmengModule turns off before it registers for push. The switch is kept and
 * nothing else reads it.
 */
package com.umeng.message.proguard;

public class i_2 {

    private static boolean enabled;

    public static void a(boolean enable) {
        enabled = enable;
    }
}
