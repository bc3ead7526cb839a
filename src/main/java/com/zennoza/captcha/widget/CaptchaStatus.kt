/*
 * States of the slider captcha, as plain enum constants with no data.
 */
package com.zennoza.captcha.widget

/**
 * 滑块验证码的状态
 */
enum class CaptchaStatus {
    INITIAL,
    DRAGGING,
    CONFIRM,
    COMPLETE,
    FAILING,
    MANY_TIMES
}
