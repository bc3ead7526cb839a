package com.zennoza.captcha.data.remote

/**
 * 获取的验证码: token 与加密轨迹用的密钥
 */
data class CaptchaGetResponseBean(val token: String, val secretKey: String)
