/*
 * Outcome codes of a captcha check: SUCCESS and the failure kinds handed to listeners.
 */
package com.zennoza.captcha

/**
 * 验证结果
 */
enum class CheckResult {
    SUCCESS,
    PARAM_NULL_ERROR,
    LOSE_CODE_ERROR,
    CAPTCHA_ERROR,
    CAPTCHA_CODE_ERROR,
    SERVICE_ERROR,
    UNKNOWN_ERROR,
    CAPTCHA_ID_NULL
}
