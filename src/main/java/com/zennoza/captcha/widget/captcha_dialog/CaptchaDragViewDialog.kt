/*
 * A DialogFragment that shows the drag captcha, passes its results to an outside listener, and
 * closes itself after either kind of success but not on error. The captcha id and the
 * touch-outside flag live in the fragment arguments and survive recreation. The two listeners are
 * plain fields, so a recreated fragment has none until they are set again. Every close reports a
 * CloseType to the close listener.
 */
package com.zennoza.captcha.widget.captcha_dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zennoza.captcha.CheckResult
import com.zennoza.captcha.R
import com.zennoza.captcha.widget.CaptchaCheckResultListener
import com.zennoza.captcha.widget.CaptchaDragView

/**
 * 拖动滑块验证码弹窗, 验证成功后关闭
 */
class CaptchaDragViewDialog() : DialogFragment() {

    /**
     * This constructor creates the arguments Bundle that setCanTouchOutside later writes into.
     */
    constructor(captchaId: String?) : this() {
        arguments = Bundle().apply { putString(CAPTCHA_ID, captchaId) }
    }

    private val captchaId: String? get() = arguments?.getString(CAPTCHA_ID)

    /**
     * True when the key is absent or when there are no arguments.
     */
    private val canTouchOutside: Boolean get() = arguments?.getBoolean(CAN_TOUCH_OUTSIDE, true) ?: true

    private var closeTypeListener: ((CloseType) -> Unit)? = null

    private var captchaCheckResultListener: CaptchaCheckResultListener? = null

    /**
     * requireArguments throws when no Bundle exists, so call this only on a dialog made with the
     * captchaId constructor. It must also be called before the dialog is created, because that is
     * when the flag is read.
     */
    fun setCanTouchOutside(canTouchOutside: Boolean) =
        apply { requireArguments().putBoolean(CAN_TOUCH_OUTSIDE, canTouchOutside) }

    fun setCloseTypeListener(closeTypeListener: (CloseType) -> Unit) = apply { this.closeTypeListener = closeTypeListener }

    fun setCaptchaListener(captchaCheckResultListener: CaptchaCheckResultListener) =
        apply { this.captchaCheckResultListener = captchaCheckResultListener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(canTouchOutside) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.captcha_dialog_drag, container, false)
        view.findViewById<CaptchaDragView>(R.id.captcha_drag_view)?.apply {
            setCaptchaId(captchaId)
            setCaptchaCheckResultListener(object : CaptchaCheckResultListener {
                override fun successRemote(key: String) {
                    captchaCheckResultListener?.successRemote(key)
                    close(CloseType.VERIFY_SUCCESS)
                }

                override fun successLocal(key: String, message: String) {
                    captchaCheckResultListener?.successLocal(key, message)
                    close(CloseType.VERIFY_SUCCESS)
                }

                // Errors are forwarded and the dialog stays open.
                override fun error(checkResult: CheckResult, message: String) {
                    captchaCheckResultListener?.error(checkResult, message)
                }
            })
        }
        view.findViewById<View>(R.id.captcha_close)?.setOnClickListener { close(CloseType.CLOSE_BUTTON) }
        return view
    }

    /**
     * A back press or a touch outside arrives here as CANCEL; a dismissal through close does not
     * pass through onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        closeTypeListener?.invoke(CloseType.CANCEL)
    }

    private fun close(closeType: CloseType) {
        // dismissAllowingStateLoss does not throw if state was already saved. The listener learns
        // the close type after the dismissal is requested.
        dismissAllowingStateLoss()
        closeTypeListener?.invoke(closeType)
    }

    companion object {
        private const val CAPTCHA_ID = "captchaId"
        private const val CAN_TOUCH_OUTSIDE = "canTouchOutside"
    }
}
