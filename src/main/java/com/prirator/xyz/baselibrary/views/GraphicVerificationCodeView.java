/*
 * Shows a slider captcha dialog over the given activity and passes its outcome to one listener.
 * The caller sets the listener with setListener, then calls startVerfication. That method builds a
 * configuration whose captcha callback forwards results, and runs it through the library's shared
 * Captcha instance. A remotely verified result goes to onSuccess with the validate string, and an
 * error goes to onFail with its message. A close that did not follow a passed check goes to
 * onCancle.
 */
package com.prirator.xyz.baselibrary.views;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zennoza.captcha.CheckResult;
import com.zennoza.captcha.widget.captcha_dialog.Captcha;
import com.zennoza.captcha.widget.captcha_dialog.CaptchaConfiguration;
import com.zennoza.captcha.widget.captcha_dialog.CaptchaListener;
import com.zennoza.captcha.widget.captcha_dialog.CloseType;

/**
 * 图形验证：弹出滑块验证码，结果交给listener
 */
public class GraphicVerificationCodeView {

    /**
     * Target of the captcha callback below; each method is called from the dialog's own callbacks.
     */
    public interface GraphicVerificationCodeListener {
        void onSuccess(String validate);

        void onFail(String failMessage);

        void onCancle();
    }

    private static final String CAPTCHA_ID = "YOUR_CAPTCHA_ID";

    private final Activity activity;
    /**
     * Read only when a captcha callback fires, so whatever listener is set at that moment receives
     * the result.
     */
    private GraphicVerificationCodeListener listener;

    /**
     * The activity must be a FragmentActivity, which shows the captcha dialog.
     */
    public GraphicVerificationCodeView(Activity activity) {
        this.activity = activity;
    }

    public void setListener(GraphicVerificationCodeListener listener) {
        this.listener = listener;
    }

    public void startVerfication() {
        // Tapping outside the dialog is turned off, so a run ends only through a result or an
        // explicit close.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(CAPTCHA_ID)
                .setTouchOutsideDisappear(false)
                .listener(new CaptchaListener() {
                    @Override
                    public void successRemote(String validate) {
                        // The validate string from the remote check is handed on unchanged.
                        listener.onSuccess(validate);
                    }

                    @Override
                    public void successLocal(String validate, String sValidate) {
                    }

                    @Override
                    public void onError(CheckResult result, String err) {
                        // Only the error text reaches the listener; the CheckResult is not passed
                        // on.
                        listener.onFail(err);
                    }

                    @Override
                    public void onClose(CloseType closeType) {
                        // Closing after a passed check is no cancel.
                        if (closeType != CloseType.VERIFY_SUCCESS) {
                            listener.onCancle();
                        }
                    }
                }).builder((FragmentActivity) activity);
        // init is given this run's configuration right before validate starts the dialog.
        Captcha.getInstance().init(configuration).validate();
    }
}
