/*
 * Sign-up screen that takes a phone number and an SMS code and is built like the other-number
 * login screen. initView finds the views, the two presenters attach in initData, and the number is
 * filled in from a "phoneNum" extra when one is present. The number field's watcher enables the
 * get-code view only for an 11-character number starting with "1" while getCurrTime() is 0. Clicks
 * on the submit button, the get-code view and the go-to-login text all pass through onClick, which
 * tells them apart by view id. Submit is blocked until the agreement box is checked, and
 * getFormData supplies the number and code.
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
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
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

public class RegisterActivity extends LBaseActivity implements View.OnClickListener, FormViewIF, MobileCodeViewIF  {

    private EditText etPhoneNum;
    private EditText etVerificationCode;
    private LoginAgreeMentView agreementView;
    private SubmitButton btLogin;
    private VCodeTextView vCodeTextView;
    private TextView mGotoLoginText;

    /**
     * These are the same presenter classes the other-number login screen uses, each given this
     * activity as its view in initData.
     */
    private LoginPhoneCodePresenter phoneCodePresenter = new LoginPhoneCodePresenter();
    private MobileCodePresenter mobileCodePresenter = new MobileCodePresenter();

    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_register;
    }

    @Override
    public void initView() {
        etPhoneNum = (EditText) fv(R.id.etUserName);
        etVerificationCode = (EditText) fv(R.id.etVerificationCode);//验证码
        btLogin = (SubmitButton) fv(R.id.btLogin);
        vCodeTextView = (VCodeTextView) fv(R.id.tvGetVCode);//验证码

        // Only these two fields are bound to the button. The agreement box is checked separately
        // in onClick.
        btLogin.bindWatchView(etPhoneNum).bindWatchView(etVerificationCode);
        btLogin.setOnClickListener(this);
        vCodeTextView.setOnClickListener(this);

        agreementView = (LoginAgreeMentView) fv(R.id.etUserPrivacy);

        mGotoLoginText = (TextView) fv(R.id.tv_goto_login);
        initListener();
    }

    @Override
    public void initData(IGetPagerData data) {
        phoneCodePresenter.onAttach(this);
        mobileCodePresenter.onAttach(this);
        // gotoMe here also adds no extras, so prefilling depends on a caller that builds its own
        // intent with "phoneNum".
        String phone = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phone)) {
            etPhoneNum.setText(phone);
        }
    }

    public static void gotoMe(Context context){
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private void initListener() {
        //电话号码输入框
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 实时监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "13912345678" enables the get-code view if getCurrTime() is 0. An empty
                // field, a length other than 11, or a first character other than "1" disables it.
                String phoneNum = etPhoneNum.getText().toString();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11
                        && phoneNum.startsWith("1") && vCodeTextView.getCurrTime() == 0) {
                    vCodeTextView.setEnabled(true);
                } else {
                    vCodeTextView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This listener is attached after the watcher. onClick recognises this view by the id
        // tv_goto_login.
        mGotoLoginText.setOnClickListener(this);

    }


    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("注册");
        loginNavigator.setBackNavigatorItem(new BackNavigatorItem(this) {
            @Override
            public View.OnClickListener getClickListener() {
                return (v) -> {
                    // Uses the same close event code as the login screen before the normal back
                    // handling runs.
                    GlobalServiceManager.getService(IBuriedPointService.class)
                            .logEvent("app_022", null, "页面关闭按钮", null);

                    RegisterActivity.this.onBackPressed();
                };
            }
        });
        return new NavigatorManager(loginNavigator);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btLogin) {
            // With the agreement box unchecked, a toast is shown and the method returns before
            // anything is submitted.
            if (!agreementView.getAgree()) {
                Toast.makeText(this, "请先阅读并勾选相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // The presenter uses this activity as its FormViewIF, and getFormData below supplies
            // the values.
            phoneCodePresenter.formSubmit();
        } else if (id == R.id.tvGetVCode) {

            GlobalServiceManager.getService(IBuriedPointService.class)
                    .logEvent("app_021", null, "获取验证码", null);

            // Sends the number text as typed. The view only gets clicks while the watcher above
            // has it enabled.
            mobileCodePresenter.sendMsgVCode(etPhoneNum.getText().toString());
        } else if (id == R.id.tv_goto_login) {//去登陆
            // The login page opens through ILoginService, not through a direct Intent from this
            // class.
            GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(this);
            // Finishing after 500 ms keeps this screen open while the login page starts, and
            // afterwards Back will not return here.
            new Handler().postDelayed(() -> {
                finish();
            }, 500);
        }
    }

    @Override
    public void startCountDown() {
        // MobileCodeViewIF callback that starts the timer held by VCodeTextView.
        vCodeTextView.startCountDown();
    }

    @Override
    public HashMap<String, Object> getFormData() {
        // Each call builds a new map under "mobile" and "mobileVerifyCode". Empty fields become
        // empty strings.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhoneNum.getText().toString());
        map.put("mobileVerifyCode", etVerificationCode.getText().toString());
        return map;
    }
}
