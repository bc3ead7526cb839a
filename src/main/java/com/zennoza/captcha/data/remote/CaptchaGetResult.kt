/*
 * Either the fetched captcha data or a failure code with a message. Failure extends the Nothing
 * type so it fits any type argument.
 */
package com.zennoza.captcha.data.remote

import com.zennoza.captcha.CheckResult

sealed class CaptchaGetResult<out T> {
    data class Success<out T>(val data: T) : CaptchaGetResult<T>()
    data class Failure(val checkResult: CheckResult, val message: String) : CaptchaGetResult<Nothing>()
}
