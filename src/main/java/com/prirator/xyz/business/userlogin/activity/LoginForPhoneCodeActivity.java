/*
 * SMS-code login screen that uses two presenters: LoginPhoneCodePresenter submits the form and
 * reads the mobile number and code through getFormData, while MobileCodePresenter sends the SMS
 * code and starts the countdown through startCountDown. The get-code button is enabled only for an
 * 11-digit number starting with "1" while the countdown reads zero, and the login button tracks
 * both input fields. A phone number passed in the "phoneNum" extra is filled in when the screen
 * opens.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.p.LoginPhoneCodePresenter;
import com.prirator.xyz.business.userlogin.mvp.p.MobileCodePresenter;
import com.prirator.xyz.business.userlogin.mvp.v.FormViewIF;
import com.prirator.xyz.business.userlogin.mvp.v.MobileCodeViewIF;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.LoginAgreeMentView;
import com.prirator.xyz.business.userlogin.view.SubmitButton;
import com.prirator.xyz.business.userlogin.view.VCodeTextView;

import java.util.HashMap;

/**
 * @Descritpion: 验证码登录
 */
public class LoginForPhoneCodeActivity extends LBaseActivity implements View.OnClickListener, FormViewIF, MobileCodeViewIF {
    private EditText              etPhoneNum;
    private EditText              etVerificationCode;
    /**
     * Handles login submission; it is attached to this activity as its FormViewIF.
     */
    private LoginPhoneCodePresenter phoneCodePresenter = new LoginPhoneCodePresenter();
    /**
     * Sends the SMS code; it is attached to this activity as its MobileCodeViewIF.
     */
    private MobileCodePresenter     mobileCodePresenter = new MobileCodePresenter();
    private VCodeTextView         vCodeTextView;
    private SubmitButton          btLogin;
    private LoginAgreeMentView    agreementView;
    private TextView              gotoSignUpText;


    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_login_for_vcode;
    }

    @Override
    public void initView() {
        etPhoneNum = fv(R.id.etUserName);
        etVerificationCode = fv(R.id.etVerificationCode);
        btLogin = fv(R.id.btLogin);
        vCodeTextView = fv(R.id.tvGetVCode);
        // The login button watches both the phone field and the code field; the chained calls work
        // because bindWatchView returns the button.
        btLogin.bindWatchView(etPhoneNum).bindWatchView(etVerificationCode);
        btLogin.setOnClickListener(this);
        vCodeTextView.setOnClickListener(this);
        gotoSignUpText = fv(R.id.etGotoSignUp);
        gotoSignUpText.setOnClickListener(view -> {
            RegisterActivity.gotoMe(this);
            // Starts the registration screen first and closes this one 500 ms later rather than
            // immediately.
            new Handler().postDelayed(() -> finish(), 500);
        });
        agreementView = fv(R.id.etUserPrivacy);
        initListener();
    }

    @Override
    public void initData(IGetPagerData pagerData) {
        // Both presenters are attached before any user action can reach them through onClick.
        phoneCodePresenter.onAttach(this);
        mobileCodePresenter.onAttach(this);
        Intent intent = getIntent();
        String phoneNum = intent.getStringExtra("phoneNum");
        // A missing or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
        }
    }


    public static void gotoMe(Context context) {
        Intent intent = new Intent(context, LoginForPhoneCodeActivity.class);
        context.startActivity(intent);
    }

    //初始化监听
    private void initListener() {
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String num = etPhoneNum.getText().toString();
                // For example, "13800000000" (11 characters, leading "1") enables the button while
                // getCurrTime() is 0, but "1380000" or "23800000000" disables it. The state is
                // only recalculated when the text changes.
                if (!TextUtils.isEmpty(num) && num.length() == 11 && num.startsWith("1")
                        && vCodeTextView.getCurrTime() == 0)
                    vCodeTextView.setEnabled(true);
                else
                    vCodeTextView.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("登录");
        return new NavigatorManager(loginNavigator);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btLogin) {
            // The agreement box must be ticked first; otherwise only a toast is shown, with no
            // event logged and no submit.
            if (!agreementView.getAgree())
                Toast.makeText(this, "请先阅读并勾选相关协议", Toast.LENGTH_SHORT).show();
            else {//提交表单，验证码登录
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_025", null, "登录按钮", null);

                phoneCodePresenter.formSubmit();
            }

        } else if (id == R.id.tvGetVCode) {//获取短信验证码
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_024", null, "获取验证码", null);

            // Passes the raw field text; the only format check is the watcher's control of whether
            // this button is enabled.
            mobileCodePresenter.sendMsgVCode(etPhoneNum.getText().toString());

        }
    }

    @Override
    public void startCountDown() {
        // Called back through MobileCodeViewIF; the countdown it starts is what getCurrTime()
        // reports to the phone watcher.
        vCodeTextView.startCountDown();
    }

    @Override
    public HashMap<String, Object> getFormData() {
        HashMap<String, Object> params = new HashMap<>();
        // These keys hold the untrimmed text exactly as typed.
        params.put("mobile", etPhoneNum.getText().toString());
        params.put("mobileVerifyCode", etVerificationCode.getText().toString());
        return params;
    }
}
