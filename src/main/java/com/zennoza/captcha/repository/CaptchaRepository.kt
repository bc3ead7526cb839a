/*
 * Wraps the two captcha network calls, fetching a captcha and checking an answer, as cold flows
 * that each emit one result. Each call builds a service for the current baseUrl, posts a request
 * bean made from its arguments, and turns the response into a success or failure value, mapping
 * repCode through checkResponseCode2CheckResult. Nothing runs until a flow is collected, and
 * flowOn moves the request onto Dispatchers.IO. Responses that cannot be turned into a result are
 * thrown to the collector.
 */
package com.zennoza.captcha.repository

import com.zennoza.captcha.CheckResult
import com.zennoza.captcha.data.CaptchaUrlService
import com.zennoza.captcha.data.model.CaptchaCheckResultModel
import com.zennoza.captcha.data.net.RetrofitFactory
import com.zennoza.captcha.data.remote.CaptchaCheckRequestBean
import com.zennoza.captcha.data.remote.CaptchaGetRequestBean
import com.zennoza.captcha.data.remote.CaptchaGetResponseBean
import com.zennoza.captcha.data.remote.CaptchaGetResult
import com.zennoza.captcha.util.checkResponseCode2CheckResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CaptchaRepository {

    /**
     * 获取验证码
     */
    suspend fun captchaGet(
        captchaType: String,
        clientUid: String,
        ts: Long,
        version: String,
        captchaId: String
    ): Flow<CaptchaGetResult<CaptchaGetResponseBean>> = flow {
        // The service is created on each collection with baseUrl read at that moment, so changing
        // baseUrl affects only later collections.
        RetrofitFactory.createService(CaptchaUrlService::class.java, baseUrl).captchaGet(
            captchaId,
            CaptchaGetRequestBean(
                captchaType,
                clientUid,
                ts,
                version
            )
        ).apply {
            // A successful response with no payload counts as a server fault and is thrown rather
            // than emitted. A non-successful one emits Failure with its mapped code and a message
            // that defaults to empty.
            if (isSuccessful()) {
                if (repData == null) {
                    throw Throwable("Service is error, response data is null!")
                } else {
                    emit(
                        CaptchaGetResult.Success(
                            repData
                        )
                    )
                }
            } else {
                emit(
                    CaptchaGetResult.Failure(
                        checkResponseCode2CheckResult(repCode),
                        repMsg ?: ""
                    )
                )
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 检测验证码
     */
    suspend fun captchaCheck(
        captchaType: String,
        clientUid: String,
        ts: Long,
        token: String,
        version: String,
        encryptedCaptchaTrailInfo: String,
        captchaId: String
    ): Flow<CaptchaCheckResultModel> =
        flow {
            RetrofitFactory.createService(CaptchaUrlService::class.java, baseUrl)
                .captchaCheck(
                    captchaId,
                    CaptchaCheckRequestBean(
                        captchaType,
                        clientUid,
                        ts,
                        token,
                        version,
                        encryptedCaptchaTrailInfo
                    )
                ).also { response ->
                    if (response.repCode.length <= 0) {
                        // An empty repCode cannot be mapped to a result, so it is thrown to the
                        // collector instead of emitted.
                        throw Throwable("Service is error, response code is null!")
                    } else if (response.isSuccessful() && checkResponseCode2CheckResult(response.repCode) == CheckResult.SUCCESS) {
                        emit(
                            CaptchaCheckResultModel(
                                CheckResult.SUCCESS,
                                response.repData ?: ""
                            )
                        )
                    } else {
                        emit(
                            CaptchaCheckResultModel(
                                checkResponseCode2CheckResult(response.repCode),
                                response.repMsg ?: ""
                            )
                        )
                    }

                }
        }.flowOn(Dispatchers.IO)

    /**
     * Shared by all instances through the companion, and read again by every request.
     */
    companion object {
        /** 验证码服务地址, 应用启动时设置 */
        @JvmStatic
        var baseUrl = "https://captcha.service.example/"
    }
}
