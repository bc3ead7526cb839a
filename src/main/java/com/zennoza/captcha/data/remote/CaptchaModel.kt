/*
 * Final outcome given to the UI: a key on remote success, a key and message on local success, or a
 * failure code with a message.
 */
package com.zennoza.captcha.data.remote

import com.zennoza.captcha.CheckResult

sealed class CaptchaModel {
    data class SuccessRemote(val key: String) : CaptchaModel()
    data class SuccessLocal(val key: String, val message: String) : CaptchaModel()
    data class Failure(val checkResult: CheckResult, val message: String) : CaptchaModel()
}
