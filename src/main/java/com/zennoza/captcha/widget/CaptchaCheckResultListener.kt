/*
 * Callbacks for a drag captcha outcome: remote success with a key, local success with a key and
 * message, or an error code with a message.
 */
package com.zennoza.captcha.widget

import com.zennoza.captcha.CheckResult

/**
 * 拖动验证码结果监听
 */
interface CaptchaCheckResultListener {
    fun successRemote(key: String)
    fun successLocal(key: String, message: String)
    fun error(checkResult: CheckResult, message: String)
}
