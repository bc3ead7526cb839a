/*
 * Retrofit interface for the two captcha calls, each a suspending POST with captchaId as a query
 * parameter and a JSON body. captcha/get answers with the token and secret key, and captcha/check
 * answers with a string.
 */
package com.zennoza.captcha.data

import com.zennoza.captcha.data.remote.BaseResponse
import com.zennoza.captcha.data.remote.CaptchaCheckRequestBean
import com.zennoza.captcha.data.remote.CaptchaGetRequestBean
import com.zennoza.captcha.data.remote.CaptchaGetResponseBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 验证码服务接口
 */
interface CaptchaUrlService {

    @POST("captcha/get")
    suspend fun captchaGet(
        @Query("captchaId") captchaId: String,
        @Body body: CaptchaGetRequestBean
    ): BaseResponse<CaptchaGetResponseBean>

    @POST("captcha/check")
    suspend fun captchaCheck(
        @Query("captchaId") captchaId: String,
        @Body body: CaptchaCheckRequestBean
    ): BaseResponse<String>
}
