/*
 * Callbacks for the captcha dialog flow: two kinds of success, an error with its CheckResult, and
 * how the dialog closed.
 */
package com.zennoza.captcha.widget.captcha_dialog

import com.zennoza.captcha.CheckResult

interface CaptchaListener {
    fun successRemote(validate: String)
    fun successLocal(validate: String, sValidate: String)
    fun onError(result: CheckResult, err: String)
    fun onClose(closeType: CloseType)
}
