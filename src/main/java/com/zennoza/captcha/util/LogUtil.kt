/*
 * Debug logger whose i joins its arguments, each prefixed by a space, into one info line under
 * TAG; nothing is built or logged while isDebug is false.
 */
package com.zennoza.captcha.util

import android.util.Log
import kotlin.jvm.JvmStatic

/**
 * Log
 */
object LogUtil {
    private const val TAG = "LogUtil"

    private const val isDebug = false

    /**
     * 打印info信息
     *
     * @param args 信息内容
     */
    @JvmStatic
    fun i(vararg args: Any?) {
        if (isDebug) {
            val stringBuilder = StringBuilder()
            args.forEach { stringBuilder.append(" ").append(it) }
            Log.i(TAG, stringBuilder.toString())
        }
    }
}
