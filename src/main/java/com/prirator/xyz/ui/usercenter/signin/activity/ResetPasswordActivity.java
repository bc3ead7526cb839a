/*
 * Resets a forgotten login password through an SMS code. The screen needs non-empty mobile and
 * login-ID extras and finishes without them. It then asks the server for the account's applicant
 * names, and the answer sets hasApplicationName, which decides whether an applicant-name field
 * appears; views are bound only after that answer. The user requests a code, which starts a
 * 60-second countdown shown through handler, then types the code, a new password and, if asked, an
 * applicant name. resetPassword validates all of these before passwordReset submits them. On
 * success the user is sent to the settings screen when they came from the modify-password page,
 * otherwise to the login page.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.request.PasswordResetReq;
import com.prirator.xyz.model.network.request.SmsSendCodeReq;
import com.prirator.xyz.model.network.request.UserApplicantsGetReq;
import com.prirator.xyz.model.network.response.PasswordResetResp;
import com.prirator.xyz.model.network.response.SmsSendCodeResp;
import com.prirator.xyz.model.network.response.UserApplicantsGetResp;
import com.prirator.xyz.network.WHttp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

/**
 * 实现忘记密码功能
 */
public class ResetPasswordActivity extends BaseActivity {

    //传递参数Intent Key
    public static final String INTENT_MOBILE_KEY = "mobile";
    /**
     * Both keys must be present with non-empty values; otherwise initData finishes the activity.
     */
    public static final String INTENT_LOGINID_KEY = "LoginID";

    private Button btn_back;
    private EditText et_check, et_password, et_register_invite_name;
    private Button btn_count;
    private Button btn_reset;
    private TextView tv_title, tv_count, tv_register_invite_tip;
    private ImageView bt_hideOrShow;

    private String mobile, smsCode;
    private String loginId;
    /**
     * Read only while hasApplicationName is true, which requires a valid response with at least
     * one name. This keeps getApplicationName's index 0 and the loop in judgeApplicationName
     * within bounds.
     */
    private UserApplicantsGetResp.ApplicantName[] applicantNames;
    /**
     * The initial true is always overwritten in the applicants callback before initView reads it.
     */
    private boolean hasApplicationName = true;//是否有投保人

    /**
     * Hides the applicant-name check and sends a successful reset to the settings screen instead
     * of the login page.
     */
    private boolean formModifyPasswordActivity; // 判断是否来自于修改密码页面

    private CountThread countThread;

    /**
     * Message code 0 sets the countdown text from obj; code 1 restores the send button after the
     * countdown.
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
        setContentView(R.layout.mobile_register_confirm_layout);
        initData();
        // Must run after initData, because the request uses loginId and its callback reads
        // formModifyPasswordActivity.
        requestNetAndInitView();

    }

    /**
     * 发送网络请求
     */
    private void requestNetAndInitView() {
        // All views and listeners are bound inside this callback. Until a response arrives no
        // button reacts, and fields such as tv_count stay null.
        new UserApplicantsGetReq(loginId).onRequest(this, UserApplicantsGetResp.class, response -> {
            // Any other response type shows the exception page, and initView never runs.
            if (response instanceof UserApplicantsGetResp) {
                // An invalid response counts as "no applicants", so the reset can go ahead with
                // only the code and password.
                if (response.validate()) {
                    applicantNames = ((UserApplicantsGetResp) response).getApplicantNames();
                    hasApplicationName = applicantNames.length > 0;
                } else {
                    hasApplicationName = false;

                }
                // Arriving from the modify-password page always skips the applicant-name step,
                // even when applicants exist.
                if(formModifyPasswordActivity){
                    hasApplicationName = false;
                }
                initView();
            } else {
                showExceptionPage();
            }
        });
    }

    private void initData() {
        String from = getIntent().getStringExtra("from");
        // The null check must come first, because getStringExtra returns null when the extra is
        // absent.
        if (from != null && from.equals("ModifyPasswordActivity")) {
            formModifyPasswordActivity = true;
        }
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_LOGINID_KEY) && intent.hasExtra(INTENT_MOBILE_KEY)) {
            mobile = getIntent().getStringExtra(INTENT_MOBILE_KEY);
            loginId = getIntent().getStringExtra(INTENT_LOGINID_KEY);
            if (mobile == null || mobile.isEmpty() || loginId == null || loginId.isEmpty()) {
                this.finish();
            }
        } else {
            //不带参数跳转此页面 直接返回上一个页面
            this.finish();
        }
    }

    private void initView() {
        btn_back = (Button) this.findViewById(R.id.publicTitleBack);
        btn_back.setOnClickListener(onClickListener);
        tv_title = (TextView) this.findViewById(R.id.publicTitle);
        tv_title.setText(R.string.tv_pwback_title);
        setCallPhone();
        tv_count = (TextView) this.findViewById(R.id.tv_mobile_bind_count);
        btn_count = (Button) this.findViewById(R.id.btn_mobile_bind_count);
        btn_count.setOnClickListener(onClickListener);
        et_check = (EditText) this.findViewById(R.id.et_register_invite_smsNum);
        et_password = (EditText) this.findViewById(R.id.et_mobile_register_password);
        // The password starts masked. The eye button's tag starts null, which the click handler
        // treats as hidden, so the first click reveals it.
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        btn_reset = (Button) this.findViewById(R.id.bt_mobile_register_complete);
        btn_reset.setOnClickListener(onClickListener);
        bt_hideOrShow = findView(R.id.iv_register_invite_password_show);
        bt_hideOrShow.setOnClickListener(onClickListener);

        tv_register_invite_tip = (TextView) findViewById(R.id.tv_register_invite_tip);
        et_register_invite_name = (EditText) findView(R.id.et_register_invite_name);
        // All three fields share textWatch, so any edit recomputes whether the reset button is
        // enabled.
        et_check.addTextChangedListener(textWatch);
        et_password.addTextChangedListener(textWatch);
        et_register_invite_name.addTextChangedListener(textWatch);
        //如果有投保人
        if (hasApplicationName) {
            et_register_invite_name.setVisibility(View.VISIBLE);
            tv_register_invite_tip.setVisibility(View.VISIBLE);
            // Shows the first applicant's surname as the field hint.
            et_register_invite_name.setHint(getApplicationName());
            // Re-checks the name on every change and again when focus leaves, keeping the tip icon
            // and text current.
            et_register_invite_name.addTextChangedListener(new ResetPasswordTextWatch());
            et_register_invite_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        checkInviteName();
                    }
                }
            });
        } else {
            et_register_invite_name.setVisibility(View.GONE);
            tv_register_invite_tip.setVisibility(View.GONE);
        }
    }

    private void setCallPhone() {
        Button button = findView(R.id.publicTitleSave);
        button.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.mipmap.cpd_call2x);
        button.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          XYZUtils.callHotline(ResetPasswordActivity.this, "4000000000");
                                      }
                                  }
        );
    }

    /**
     * 获取投保人姓名
     */
    private String getApplicationName() {
        // Safe to index only because this is called just when hasApplicationName is true, which
        // implies a non-empty array.
        return applicantNames[0].getSurname();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.publicTitleBack:
                    back();
                    break;
                case R.id.btn_mobile_bind_count:
                    sendSms();
                    break;
                case R.id.bt_mobile_register_complete:
                    resetPassword();
                    break;
                case R.id.iv_register_invite_password_show:
                    // The view's tag records whether the password is currently shown; null or
                    // false means hidden.
                    if (v.getTag() != null && (boolean) v.getTag()) {
                        hidePassword();
                        v.setTag(false);
                    } else {
                        showPassword();
                        v.setTag(true);
                    }
                    break;

            }
        }
    };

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
        if (countThread != null) {
            countThread.interrupt();
            countThread = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen returning RESULT_OK makes this screen pass RESULT_OK on to its own
        // caller and close.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 发送sms
     */
    private void sendSms() {
        smsSendCode();
    }

    /**
     * 检查投保人姓名以及密码是否符合规格
     *
     * @param sms      验证码
     * @param password 密码
     */
    private boolean checkInput(String sms, String password) {
        // The checks run in this order: applicant name (when the field is visible), empty
        // password, length 6–20, then isSafePassword. Return values 0, 1 and 2 from isSafePassword
        // each map to their own rejection toast; any other value passes. For example, "abc12" has
        // length 5 and gets the bad-password toast. The sms argument is not checked here;
        // textWatch keeps the reset button disabled while the code is empty.
        if (hasApplicationName) {
            if (et_register_invite_name.getText().toString().trim().equals("")) {
                showToast(R.string.toast_name_null);
                return false;
            }
        }
        if (XYZUtils.isEmpty(password)) {
            showToast(R.string.toast_null_password);
            return false;
        } else if (password.length() < 6 || password.length() > 20 || XYZUtils.isEmpty(password)) {
            showToast(R.string.toast_bad_password);
            return false;
        } else if (XYZUtils.isSafePassword(password) == 0) {
            showToast(R.string.toast_password_same_char);
            return false;
        } else if (1 == XYZUtils.isSafePassword(password)) {
            showToast(R.string.toast_password_continuous_num);
            return false;
        } else if (2 == XYZUtils.isSafePassword(password)) {
            showToast(R.string.toast_password_continuous_word);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查密码是否符合规定并提交服务器
     */
    private void resetPassword() {
        String sms = et_check.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (!checkInput(sms, password)) {
            return;
        }
        // Also refreshes the tip under the name field. It returns true when the field is hidden.
        if (!checkInviteName()) {
            showToast("最后一次投保人填写错误");
            return;
        }
        this.hideSoftInput();
        this.passwordReset(sms, password);
    }

    /**
     * 检查投保人姓名是否符合要求
     */

    private boolean checkInviteName() {
        // Gives three visible outcomes when the applicant field is shown. Empty input gets the
        // neutral icon and the prompt text, and returns false. A non-matching name gets the error
        // icon and error text, and returns false. A match gets the neutral icon and success text,
        // and returns true. setBounds is needed because setCompoundDrawables uses the drawable's
        // own bounds.
        String applicationName = et_register_invite_name.getText().toString();
        if (hasApplicationName && !judgeApplicationName(applicationName)) {
            if (et_register_invite_name.getText().toString().trim().equals("")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.info_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_register_invite_tip.setCompoundDrawables(drawable, null, null, null);
                tv_register_invite_tip.setText(R.string.type_in_check_tip);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.info_error);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_register_invite_tip.setCompoundDrawables(drawable, null, null, null);
                tv_register_invite_tip.setText(R.string.type_in_check_error_tip);
            }
            return false;
        } else if (hasApplicationName && judgeApplicationName(applicationName)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.info_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_register_invite_tip.setCompoundDrawables(drawable, null, null, null);
            tv_register_invite_tip.setText(R.string.type_in_check_sucess);

        }
        return true;
    }

    private boolean judgeApplicationName(String applicationName) {
        // Accepts the input if any applicant's compareSuffix matches it, and stops at the first
        // match.
        for (UserApplicantsGetResp.ApplicantName name : applicantNames) {
            if (name.compareSuffix(applicationName)) {
                return true;
            }
        }
        return false;

    }

    /**
     * 显示密码
     */
    private void showPassword() {
        bt_hideOrShow.setImageResource(R.mipmap.iv_can_watch);
        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        String pwd = et_password.getText().toString();
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        et_password.setSelection(pwd.length());
    }

    /**
     * 隐藏密码
     */
    private void hidePassword() {
        bt_hideOrShow.setImageResource(R.mipmap.iv_no_watch);
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        String pwd = et_password.getText().toString();
        et_password.setSelection(pwd.length());

    }

    // 倒计时
    class CountThread extends Thread {
        /**
         * Counts from 60: posts 61 labels, one per second after the first, then message 1 to
         * restore the button.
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
                    // When interrupted from onDestroy, ends without posting message 1.
                    return;
                }
            }
            handler.sendEmptyMessage(1);
        }

        // 发送文字
        private void sendText() {
            String text = "重新发送(" + count + "s)";
            Message msg = Message.obtain(handler, 0, text);
            handler.sendMessage(msg);
        }

    }

    // 显示倒计时
    private void showCount(boolean show) {
        if (show) {
            tv_count.setVisibility(View.VISIBLE);
            btn_count.setVisibility(View.GONE);
        } else {
            btn_count.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.GONE);
        }
    }

    // 获取短信
    private void smsSendCode() {
        // Uses the mobile number from the intent, not a typed value, with the find-login-password
        // SMS type.
        showProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        SmsSendCodeReq req = new SmsSendCodeReq();
        req.setMobile(mobile);
        req.setSmsType("find_login_pwd");
        smsSendCode.get(req);

    }


    /**
     * 短信发送WHttp方法
     */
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
            // After the countdown starts, the code field gets focus so the user can type the SMS
            // code.
            smsCode = response.getCode();//短信验证码
            countThread = new CountThread();
            countThread.start();//倒计时重新发送
            showCount(true);
            showSoftInput(et_check);
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }

        @Override
        public void onFailure(SmsSendCodeResp r) {
            showToast(r.getMsg());
        }

    };

    /**
     * 密码重置WHttp方法
     *
     * @param mobileCode  短信验证码
     * @param newPassword 新密码
     */
    private void passwordReset(String mobileCode, String newPassword) {
        showProgressDialog();
        PasswordResetReq req = new PasswordResetReq();
        // The number always comes from the launching intent, so the user cannot reset the password
        // of a different number from this screen.
        req.setMobile(mobile);
        req.setNewPassword(newPassword);
        req.setMobileCode(mobileCode);
        passwordReset.get(req);
    }


    private WHttp<PasswordResetResp> passwordReset = new WHttp<PasswordResetResp>() {

        @Override
        public void onError() {
            showToast(R.string.toast_common_net_error);
        }

        @Override
        public Class<PasswordResetResp> getType() {
            return PasswordResetResp.class;
        }

        @Override
        public void onSuccess(PasswordResetResp response) {
            // Where to go on success depends on how the screen was opened, as recorded by
            // initData.
            if (formModifyPasswordActivity) {
                turnToSettingActivity();
            } else {
                // Finishing is passed as a callback to gotoLoginPage, so this screen closes only
                // when the login service calls it back.
                GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(ResetPasswordActivity.this, () -> ResetPasswordActivity.this.finish());
            }
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }

        @Override
        public void onFailure(PasswordResetResp r) {
            showToast(r.getMsg());
        }

    };

    private class ResetPasswordTextWatch implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke in the name field, so the tip updates while typing.
            checkInviteName();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 输入框文字改变检测
     */
    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables reset only when the code and password are non-empty and, if the applicant
            // field is shown, the name is too. For example, code "1234" and password "abc" with a
            // visible empty name field leave the button disabled. Password rules are checked only
            // on click.
            if (et_check.getText().toString().trim().equals("") || et_password.getText().toString().trim().equals("")) {
                btn_reset.setEnabled(false);
            } else {
                //如果有投保人, 还需填写投保人姓名
                if (!hasApplicationName) {
                    btn_reset.setEnabled(true);
                } else {
                    if (!et_register_invite_name.getText().toString().trim().equals("")) {
                        btn_reset.setEnabled(true);
                    } else {
                        btn_reset.setEnabled(false);
                    }

                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 跳转到设置页面
     */
    private void turnToSettingActivity() {
        // Opens the settings screen through the router service. This screen is not finished here.
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(this, "app://m.app.example/setting");
    }

}
