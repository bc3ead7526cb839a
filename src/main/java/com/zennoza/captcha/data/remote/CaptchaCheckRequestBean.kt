/*
 * Body of captcha/check; Gson writes each property under its own name as the JSON key.
 */
package com.zennoza.captcha.data.remote

data class CaptchaCheckRequestBean(
    val captchaType: String,
    val clientUid: String,
    val ts: Long,
    val token: String,
    val version: String,
    val encryptedCaptchaTrailInfo: String
)
