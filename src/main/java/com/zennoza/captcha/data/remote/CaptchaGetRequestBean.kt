/*
 * Body of captcha/get; CaptchaViewModel fills ts with the current time in milliseconds.
 */
package com.zennoza.captcha.data.remote

data class CaptchaGetRequestBean(
    val captchaType: String,
    val clientUid: String,
    val ts: Long,
    val version: String
)
