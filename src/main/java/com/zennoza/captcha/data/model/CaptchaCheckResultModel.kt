package com.zennoza.captcha.data.model

import com.zennoza.captcha.CheckResult

/**
 * 校验结果: message 成功时为验证key, 失败时为服务的提示
 */
data class CaptchaCheckResultModel(val checkResult: CheckResult, val message: String)
