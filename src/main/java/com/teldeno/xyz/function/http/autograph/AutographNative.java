/*
 * Loads native-lib when the class is first initialized and exposes its native getSig call.
 */
package com.teldeno.xyz.function.http.autograph;

import java.util.HashMap;

public class AutographNative {
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * 通过jni拿到签名，签名的算法在C代码里面
     */
    public static native String getSig(String appkey, String ts, String appsecret, HashMap<String, String> params);
}
