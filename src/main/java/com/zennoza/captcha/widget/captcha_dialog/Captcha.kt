/*
 * Shows a drag captcha dialog built from a stored configuration and passes its close, success and
 * error results on to that configuration's listener. Callers take the shared instance, call init,
 * then validate; validate before init only logs an error.
 */
package com.zennoza.captcha.widget.captcha_dialog

import android.util.Log
import com.zennoza.captcha.CheckResult
import com.zennoza.captcha.widget.CaptchaCheckResultListener

class Captcha {
    /** 上一次验证时间 **/
    private var lastValidateTime:Long = 0

    private lateinit var mCaptchaConfiguration: CaptchaConfiguration

    fun init(captchaConfiguration: CaptchaConfiguration):Captcha {
        this.mCaptchaConfiguration = captchaConfiguration
        return this
    }

    fun validate() {
        // Ignore repeated calls within 500 ms
        if (System.currentTimeMillis() - lastValidateTime <= 500) return
        // The time is stored before the configuration check, so a call that only logs an error
        // still blocks the next 500 ms.
        lastValidateTime = System.currentTimeMillis()
        if (this::mCaptchaConfiguration.isInitialized) {
            CaptchaDragViewDialog(mCaptchaConfiguration.mCaptchaId)
                .setCanTouchOutside(mCaptchaConfiguration.mTouchOutsideDisappear)
                .setCloseTypeListener {
                    mCaptchaConfiguration.mCaptchaListener?.onClose(it)
                }
            .setCaptchaListener(object : CaptchaCheckResultListener{
                override fun successRemote(key: String) {
                    mCaptchaConfiguration.mCaptchaListener?.successRemote(key)
                }

                override fun successLocal(key: String, message: String) {
                    mCaptchaConfiguration.mCaptchaListener?.successLocal(key, message)
                }

                override fun error(checkResult: CheckResult, message: String) {
                    mCaptchaConfiguration.mCaptchaListener?.onError(checkResult, message)
                }
            }).show(mCaptchaConfiguration.activity.supportFragmentManager, "CaptchaDragDialogView")
        } else {
            Log.e("Captcha", "configuration can not be null!!")
        }
    }

    companion object {
        /**
         * The getter creates the instance on first read, so getInstance never gets null.
         */
        private var mInstance: Captcha? = null
            get() {
                if (field == null) {
                    field = Captcha()
                }
                return field
            }
        /**
         * Synchronized on the companion, so concurrent first calls share one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): Captcha = requireNotNull(mInstance)
    }
}
