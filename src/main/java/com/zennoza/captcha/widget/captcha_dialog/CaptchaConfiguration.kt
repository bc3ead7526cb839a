/*
 * Captcha settings that can only be produced through the nested Builder, since the constructor is
 * private: a captcha id, whether a touch outside closes the dialog, and a listener. Unset values
 * default to true for the touch flag and null for the others; builder(activity) copies the current
 * values, so one Builder can make several configurations.
 */
package com.zennoza.captcha.widget.captcha_dialog

import androidx.fragment.app.FragmentActivity

/**
 * 验证码配置, 由 Builder 生成
 */
class CaptchaConfiguration private constructor(
    val activity: FragmentActivity,
    val mCaptchaId: String?,
    val mTouchOutsideDisappear: Boolean,
    val mCaptchaListener: CaptchaListener?
) {

    class Builder {
        private var captchaId: String? = null
        private var touchOutsideDisappear = true
        private var captchaListener: CaptchaListener? = null

        fun captchaId(captchaId: String?) = apply { this.captchaId = captchaId }

        fun setTouchOutsideDisappear(touchOutsideDisappear: Boolean) =
            apply { this.touchOutsideDisappear = touchOutsideDisappear }

        fun listener(captchaListener: CaptchaListener?) = apply { this.captchaListener = captchaListener }

        fun builder(activity: FragmentActivity) =
            CaptchaConfiguration(activity, captchaId, touchOutsideDisappear, captchaListener)
    }
}
