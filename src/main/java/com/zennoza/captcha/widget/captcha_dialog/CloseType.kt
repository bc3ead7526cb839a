package com.zennoza.captcha.widget.captcha_dialog

/**
 * 验证码弹窗的关闭方式
 */
enum class CloseType {
    /** 点击关闭 */
    CLOSE_BUTTON,
    /** 返回键或点击弹窗外 */
    CANCEL,
    /** 验证成功后关闭 */
    VERIFY_SUCCESS
}
