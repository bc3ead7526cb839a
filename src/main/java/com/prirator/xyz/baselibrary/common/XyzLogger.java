/*
 * Thin wrappers over android.util.Log. Every message goes through String.valueOf, so a null
 * message is logged as the text null.
 */
package com.prirator.xyz.baselibrary.common;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * 日志工具
 */
public class XyzLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * 格式化输出json
     */
    public static void json(String tag, String json) {
        String text = json;
        try {
            // The true flag asks fastjson for indented output of the parsed value.
            text = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception ignored) {
            // 不是json时原样输出
        }
        Log.d(tag, String.valueOf(text));
    }

    /**
     * This overload logs an Object's toString. A String argument still selects d(String, String),
     * because that overload is more specific.
     */
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
