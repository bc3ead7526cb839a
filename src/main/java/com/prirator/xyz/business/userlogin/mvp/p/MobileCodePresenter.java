/*
 * Validates the typed phone number locally, then opens a captcha dialog. Only when the captcha
 * succeeds remotely does it post the encrypted number and the captcha result to the SMS endpoint.
 * The server reply is parsed as JSON: a missing "msg" object counts as success and starts the
 * view's countdown, while a "ret" code or "sms_desc" text chooses which toast or error handler
 * runs. The isComeFromNewBindPage flag, set by the caller beforehand, adds one extra field to that
 * request.
 */
package com.prirator.xyz.business.userlogin.mvp.p;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.zennoza.captcha.CheckResult;
import com.zennoza.captcha.widget.captcha_dialog.Captcha;
import com.zennoza.captcha.widget.captcha_dialog.CaptchaConfiguration;
import com.zennoza.captcha.widget.captcha_dialog.CaptchaListener;
import com.zennoza.captcha.widget.captcha_dialog.CloseType;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.utils.EnCodeUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.base.BaseMvpPresenter;
import com.prirator.xyz.business.userlogin.mvp.base.RepeatRegisterError;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.impl.NetRequestMode;
import com.prirator.xyz.business.userlogin.mvp.v.MobileCodeViewIF;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.HashMap;

public class MobileCodePresenter extends BaseMvpPresenter<MobileCodeViewIF> {
    private static final String TAG = "MobileCodePresenter";
    /**
     * One request model per presenter, reused for every SMS request it sends.
     */
    NetRequestMode netRequestMode = new NetRequestMode();
    /**
     * Read only when the request is built, so it must be set before the captcha succeeds; when
     * true the request also carries checkMobileBound.
     */
    boolean isComeFromNewBindPage = false;

    public void setComeFromNewBindPage(boolean isComeFromNewBindPage) {
        this.isComeFromNewBindPage = isComeFromNewBindPage;
    }

    /**
     * 发送短信验证码
     */
    public void sendMsgVCode(String phone) {
        // Convenience overload that uses the "finance_appointment" SMS type.
        sendMsgVCode(phone,"finance_appointment");
    }

    /**
     * 发送短信验证码
     */
    public void sendMsgVCode(String phone,String smsType) {
        // phone must not be null, since trim() is called on it; blank input stops here with an
        // error and no captcha is shown.
        if ("".equals(phone.trim())) {
            handleError("请填写手机号");
            return;
        }else {
            // After trimming, the number must be exactly 11 characters starting with "1", e.g. "
            // 13800000000 " passes; the trimmed value is what gets encrypted later.
            if (phone.trim().length() != 11 || !phone.trim().startsWith("1")) {
                handleError("请填写正确的手机号");
                return;
            }else{
                // When offline, the call returns without showing the captcha or reporting anything
                // here.
                if (!isNetworked()){
                    return  ;
                }else{
                    // The captcha dialog is built on this Activity, so the view's context must be
                    // a FragmentActivity or the cast throws ClassCastException.
                    FragmentActivity activity = (FragmentActivity) getMvpView().getCurrContext();

                    // Touching outside the dialog does not close it, and successRemote is the only
                    // listener path that goes on to the SMS request.
                    CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                            .captchaId("YOUR_CAPTCHA_ID")
                            .setTouchOutsideDisappear(false)
                            .listener(new CaptchaListener() {
                                @Override
                                public void successRemote(String validate) {
                                    // Passes on the trimmed phone and the original SMS type, so
                                    // the request uses the same values that were validated.
                                    secondVerification(validate,phone.trim(), smsType);
                                }

                                @Override
                                public void successLocal(String validate, String sValidate) {
                                    Log.e("222", "222");
                                }

                                @Override
                                public void onError(CheckResult result, String err) {
                                    // A failed captcha only shows a toast; no SMS request is made.
                                    ToastUtil.showToast(getMvpView().getCurrContext(), "验证失败，请重试");
                                }

                                @Override
                                public void onClose(CloseType closeType) {
                                }
                            }).builder(activity);
                    // Initialises the shared Captcha singleton with this configuration and opens
                    // the check; the flow resumes asynchronously in the listener.
                    Captcha.getInstance().init(configuration).validate();


                }
            }
        }

    }

    /**
     * Second step after the captcha: sends the captcha result and the mobile number to the server
     * and maps its reply to feedback in the view.
     */
    private void secondVerification (String validate,String phone,String smsType){
        HashMap<String, Object> formData = new HashMap<>();
        formData.put("captchaId","YOUR_CAPTCHA_ID") ;
        formData.put("validate",validate) ;
        // The mobile is sent AES-encrypted through EnCodeUtils rather than as plain text.
        formData.put("mobile", EnCodeUtils.aesEncrypt(phone, "YOUR_AES_KEY"));
        formData.put("smsType",smsType);
        if (isComeFromNewBindPage){
            // Only added in the bind flow; otherwise the key is left out entirely rather than set
            // to another value.
            formData.put("checkMobileBound","1");
        }
        netRequestMode.sendRequestPost("/api/sms/sendcodex/captcha", new IRequestParams(formData), new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
            @Override
            public void callBack(boolean success, String result) {
                // The parent callback runs first, then the raw result string is parsed here
                // independently of the typed parser.
                super.callBack(success, result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                // A reply that does not parse to an object gives null and is reported with the
                // app's network-off message.
                if (null == jsonObject) {
                    ToastUtil.showToast(getMvpView().getCurrContext(), getMvpView().getCurrContext().getResources().getString(R.string.wifioff));
                }else{
                    final JSONObject msgJson = jsonObject.getJSONObject("msg");
                    // No "msg" object means the code was sent: a toast appears and the view starts
                    // its countdown.
                    if(null == msgJson){
                        ToastUtil.showToast(getMvpView().getCurrContext(), "验证码已发送");
                        getMvpView().startCountDown();
                    }else{
                        final String state = msgJson.getString("ret");
                        final String desc = msgJson.getString("sms_desc");
                        // Each ret value is checked on its own, and values not listed here produce
                        // no feedback, including "0" for any SMS type other than "find_login_pwd".
                        // For example, ret "1" hands a RepeatRegisterError carrying the phone to
                        // handleError.
                        if (!TextUtils.isEmpty(state)) {
                            if (state.equals("0") && smsType.equals("find_login_pwd")) {
                                ToastUtil.showToast(getMvpView().getCurrContext(), "手机号未注册");
                            }

                            if (state.equals("1")) {
                                handleError(new RepeatRegisterError(phone));
                            }

                            // Codes "3", "4" and "11" all show the server's own "msg" text; "11"
                            // uses a plain Toast instead of ToastUtil.
                            if (state.equals("3")) {
                                ToastUtil.showToast(getMvpView().getCurrContext(), msgJson.getString("msg"));
                            }

                            if (state.equals("4")) {
                                ToastUtil.showToast(getMvpView().getCurrContext(), msgJson.getString("msg"));
                            }

                            if (state.equals("11")) {
                                Toast.makeText(getMvpView().getCurrContext(), msgJson.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } else if (!TextUtils.isEmpty(desc)) {
                            ToastUtil.showToast(getMvpView().getCurrContext(), msgJson.getString("sms_desc"));
                        }
                    }
                }
            }
        });
    }
}
