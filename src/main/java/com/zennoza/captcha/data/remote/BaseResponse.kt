/*
 * Reply wrapper of the captcha service; success means repCode is exactly "0000".
 */
package com.zennoza.captcha.data.remote

/**
 * 验证码服务的响应
 */
class BaseResponse<T>(val repCode: String, val repMsg: String?, val repData: T?) {

    fun isSuccessful(): Boolean = repCode == "0000"
}
