/*
 * Lets the user start password recovery by entering a mobile number. The text watcher keeps the
 * next button enabled only while the trimmed input passes the mobile check. Pressing next checks
 * the number again, hides the keyboard and, shortly after, asks the server whether an account
 * exists for it. A found account opens ResetPasswordActivity for a result, and an OK result from
 * there closes this screen with OK as well; an unknown number gets a dialog offering registration
 * through the login service.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.model.network.request.UserMobileGetReq;
import com.prirator.xyz.model.network.response.UserMobileGetResp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

/**
 * 找回密码用户校验输入
 */
public class RetrievePasswordActivity extends BaseActivity {
    private Button btn_back;
    private TextView tv_title;
    private Button btn_next;
    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_register_input_layout);
        initView();
        initListener();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.publicTitleBack);
        btn_back.setOnClickListener(onClickListener);
        tv_title = (TextView) findViewById(R.id.publicTitle);
        tv_title.setText(R.string.password_back);
        et_input = (EditText) findViewById(R.id.et_register_invite_mobileNum);
        btn_next = (Button) findViewById(R.id.bt_mobile_register_input_next);
        btn_next.setOnClickListener(onClickListener);
        showSoftInput(et_input);
    }

    private void initListener() {
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field again rather than using s, trims it, and toggles the button on
                // every edit, so spaces around a valid number still enable it.
                if (!XYZUtils.isValidMobilePhone(et_input.getText().toString().trim())) {
                    btn_next.setEnabled(false);
                } else {
                    btn_next.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One listener serves both the title back button and the next button, dispatching on view id;
     * clicks from any other view do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_mobile_register_input_next:
                    next();
                    break;
                case R.id.publicTitleBack:
                    back();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the reset screen is passed upward and closes this one; a cancel
        // leaves the user here to try another number. The request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    private void showRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.mobile_not_register);
        builder.setPositiveButton(R.string.register_now,
                (dialog, which) -> GlobalServiceManager.getService(ILoginService.class).gotoOneClickLogin(RetrievePasswordActivity.this));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * @param mobile
     * @return 手机号是否合法
     */
    private boolean checkMobile(String mobile) {
        // 1为空
        if (Util.isEmpty(mobile)) {
            // Empty input is reported separately from a malformed number, so each case gets its
            // own toast, and the method returns false before the format check runs.
            showToast(R.string.toast_null_number);
            return false;
        }

        // 2手机号检验
        boolean isValidMobilePhone = XYZUtils.isValidMobilePhone(mobile);
        if (!isValidMobilePhone) {
            showToast(R.string.toast_fail_check_number);
            return false;
        }

        return true;
    }


    private void next() {
        // The trimmed text is captured once as a final local, so the delayed task sends exactly
        // what was checked even if the field changes during the 100 ms gap.
        final String mobile = et_input.getText().toString().trim();
        if (checkMobile(mobile)) {
            hideSoftInput();
            et_input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    userValidate(mobile);
                }
            }, 100);
        }
    }

    /**
     * 发送手机号至服务器，查询该账号是否存在
     */
    private void userValidate(String mobile) {
        showProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        UserMobileGetReq req = new UserMobileGetReq();
        req.setMobile(mobile);
        req.onRequest(this, UserMobileGetResp.class, response -> {
            // A null response is treated as a network failure: a toast is shown and no screen
            // change happens.
            if (response == null) {
                showToast(R.string.toast_common_net_error);
                return;
            }
            // Any response that fails validate() is taken to mean the number has no account, so
            // the registration dialog is shown.
            if (response.validate()) {
                UserMobileGetResp resault = (UserMobileGetResp) response;
                // 跳转至重置密码界面ResetPasswordActivity
                Intent intent = new Intent(RetrievePasswordActivity.this,
                        ResetPasswordActivity.class);
                // The reset screen gets the login id from the server's user record, plus the
                // number as typed.
                intent.putExtra("LoginID", resault.getUser().getLoginId());
                intent.putExtra("mobile", mobile);
                // The caller's from extra is forwarded only when present, so the reset screen sees
                // the same origin as this one.
                if (getIntent().hasExtra("from")) {
                    intent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivityForResult(intent, 0);
            } else {
                showRegisterDialog();
            }
        });
    }
}
