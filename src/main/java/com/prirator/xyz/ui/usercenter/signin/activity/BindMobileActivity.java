/*
 * Binds a mobile number to the signed-in account in two steps: send an SMS code to the entered
 * number, then submit the number and code. The count button validates the number and fires the
 * smsSendCode request. On success a CountThread runs a 60-second countdown, posting text to
 * handler, which updates tv_count on the main thread and brings the send button back when the
 * countdown ends. The confirm button validates both fields and fires mobileBind; on success the
 * current User is updated, RESULT_OK is set and the screen closes. onDestroy interrupts the thread
 * and clears queued messages so no view update lands after the screen is gone.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.request.MobileBindReq;
import com.prirator.xyz.model.network.request.SmsSendCodeReq;
import com.prirator.xyz.model.network.response.MobileBindResp;
import com.prirator.xyz.model.network.response.SmsSendCodeResp;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.network.WHttp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.util.XYZUtils;

/**
 * @Description :  手机绑定
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back;
    private TextView tv_title;
    private EditText et_mobile, et_sms;//手机号、短信验证码
    private TextView tv_count;//倒计时
    private Button btn_count;//获取短信按钮
    private Button btn_sure;//确认按钮
    private String smsCode;//获取短信验证码的Code
    private CountThread countThread;//倒计时线程


    /**
     * Message code 0 carries the countdown label text in obj. Message code 1 means the countdown
     * finished and the send button should come back.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String text = (String) msg.obj;
                    tv_count.setText(text);
                    break;
                case 1:
                    showCount(false);
                    // Resets the hidden label to the full 60-second text, so it starts correct the
                    // next time it is shown.
                    tv_count.setText("重新发送(60s)");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);
        initView();
    }

    private void initView() {
        btn_back = (Button) this.findViewById(R.id.publicTitleBack);
        btn_back.setOnClickListener(this);

        tv_title = (TextView) this.findViewById(R.id.publicTitle);
        tv_title.setText(R.string.tv_mobile_bind_title);

        et_mobile = (EditText) this.findViewById(R.id.et_mobile_bind_mobileNum);
        et_sms = (EditText) this.findViewById(R.id.et_mobile_bind_smsCode);
        tv_count = (TextView) this.findViewById(R.id.tv_mobile_bind_count);
        btn_count = (Button) this.findViewById(R.id.btn_mobile_bind_count);
        btn_count.setOnClickListener(this);
        btn_sure = (Button) this.findViewById(R.id.btn_mobile_bind_sure);
        btn_sure.setOnClickListener(this);
        showSoftInput(et_mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publicTitleBack:
                this.finish();
                break;
            case R.id.btn_mobile_bind_count:
                count();
                break;
            case R.id.btn_mobile_bind_sure:
                sure();
                break;
        }
    }


    /**
     * Only finishes and never calls setResult, so a caller that started this screen for a result
     * receives Android's default RESULT_CANCELED.
     */
    private void back() {
        finish();
    }


    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }


    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from sleep, and run returns without posting message 1.
        // removeCallbacksAndMessages(null) also drops countdown texts that are already queued, so
        // handleMessage cannot touch views after destruction.
        if (countThread != null) {
            countThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    // 获取验证码按钮
    private void count() {
        // Trimmed so leading or trailing spaces do not make a valid number fail validation.
        String mobile = et_mobile.getText().toString().trim();
        // checkMobile has already shown a toast when it returns false, so nothing more is done
        // here.
        if (this.checkMobile(mobile)) {
            this.hideSoftInput();
            this.smsSendCode(mobile);
        }

    }

    //确认按钮
    private void sure() {
        String mobile = et_mobile.getText().toString().trim();
        String sms = et_sms.getText().toString().trim();
        if (!this.checkMobile(mobile)) {
            return;
        }
        // Only emptiness is checked here; whether the code is right is left to the server's bind
        // request.
        if (!this.checkSmsCode(sms)) {
            showToast(R.string.bangding_page_sms_number_wrong);
            return;
        }
        this.hideSoftInput();
        this.mobileBind(mobile, sms);
    }


    /**
     * Checks emptiness first, then format, with a different toast for each. For example, an empty
     * input shows the "enter number" toast and never reaches validateMobile. Returns true only
     * when both checks pass.
     */
    private boolean checkMobile(String mobile) {
        if (Util.isEmpty(mobile)) {
            showToast("请输入手机号");
            return false;
        } else if (!XYZUtils.validateMobile(mobile)) {
            showToast("手机号输入有误");
            return false;
        } else {
            return true;
        }
    }

    private boolean checkSmsCode(String smsCode) {
        if (Util.isEmpty(smsCode)) {
            return false;
        } else {
            return true;
        }
    }

    // 倒计时
    class CountThread extends Thread {
        /**
         * The count is set to 60 again in the constructor. One run posts 61 labels (60s, 59s …
         * 0s), one per second after the first, and then message 1.
         */
        private int count = 60;

        public CountThread() {
            count = 60;
        }

        @Override
        public void run() {
            super.run();
            sendText();
            while (count > 0) {
                try {
                    Thread.sleep(1000);
                    count--;
                    sendText();
                } catch (InterruptedException e) {
                    // An interrupt ends the countdown silently. The only interrupt call here is in
                    // onDestroy, so leaving the button hidden does not matter.
                    return;
                }
            }
            handler.sendEmptyMessage(1);
        }

        // 发送文字
        private void sendText() {
            // Message.obtain takes a pooled Message whose target is handler. Sending it moves the
            // view update from this background thread to the handler's thread.
            String text = "重新发送(" + count + "s)";
            Message msg = Message.obtain(handler, 0, text);
            handler.sendMessage(msg);
        }

    }


    // 显示倒计时
    private void showCount(boolean show) {
        // While counting, the send button is GONE, so no second SMS request or second CountThread
        // can start until message 1 brings the button back.
        if (show) {
            tv_count.setVisibility(View.VISIBLE);
            btn_count.setVisibility(View.GONE);
        } else {
            btn_count.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.GONE);
        }
    }

    // 获取短信
    private void smsSendCode(String mobile) {
        showProgressDialog();
        // The login id from ILoginService ties the SMS request to the current account, and the
        // type string marks it as a bind-account code.
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        SmsSendCodeReq req = new SmsSendCodeReq();
        req.setLoginId(loginId);
        req.setMobile(mobile);
        req.setSmsType("bindAccount");
        // The progress dialog opened above is closed in this object's onComplete.
        smsSendCode.get(req);
    }


    private WHttp<SmsSendCodeResp> smsSendCode = new WHttp<SmsSendCodeResp>() {

        @Override
        public void onError() {
            showToast(R.string.toast_common_net_error);
        }

        @Override
        public Class<SmsSendCodeResp> getType() {
            return SmsSendCodeResp.class;
        }

        @Override
        public void onSuccess(SmsSendCodeResp response) {
            // The returned code is kept in smsCode, but only emptiness of the typed code is
            // checked before submitting.
            smsCode = response.getCode();
            countThread = new CountThread();
            countThread.start();
            showCount(true);
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }

        @Override
        public void onFailure(SmsSendCodeResp r) {
            // Shows the server's own message for a rejected request.
            showToast(r.getMsg());
        }

    };

    // 绑定
    private void mobileBind(String mobile, String code) {
        showProgressDialog();
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        MobileBindReq req = new MobileBindReq();
        req.setLoginId(loginId);
        req.setMobile(mobile);
        req.setMobileCode(code);
        // The progress dialog is closed in mobileBind's onComplete.
        mobileBind.get(req);
    }


    private WHttp<MobileBindResp> mobileBind = new WHttp<MobileBindResp>() {

        @Override
        public void onError() {
            showToast(R.string.toast_common_net_error);
        }

        @Override
        public Class<MobileBindResp> getType() {
            return MobileBindResp.class;
        }

        @Override
        public void onSuccess(MobileBindResp response) {
            // Only the mobile and mobileStatus fields are copied. They go into the User object
            // held by SysApplication, which is updated in place rather than replaced.
            User mUser = response.getUser();
            User user = SysApplication.getInstance().getCurrentUser();
            user.setMobile(mUser.getMobile());
            user.setMobileStatus(mUser.getMobileStatus());
            showToast("绑定成功");
            // RESULT_OK tells a caller that started this screen for a result that the binding
            // succeeded.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }

        @Override
        public void onFailure(MobileBindResp r) {
            showToast(r.getMsg());
        }

    };
}
