/*
 * Builds the phone-number and SMS-code section of a form and asks the server to send a code, then
 * runs a 60-second countdown on the send button. A click goes through checkMobile and smsSendCode.
 * smsSendCode shows a progress dialog and fires the WHttp request. Its callbacks either show a
 * toast or start CountThread, and onComplete closes the dialog. initData reads the current user's
 * mobile status to decide whether the code row is shown and the phone field editable, and validate
 * and sendMessage both branch on that row's visibility. sendMessage packs the trimmed phone and
 * code into an ActivateUserAccount.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.WidgetBaseLayout;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.request.SmsSendCodeReq;
import com.prirator.xyz.model.network.response.SmsSendCodeResp;
import com.prirator.xyz.model.user.ActivateUserAccount;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.network.WHttp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;

public class SmsValidateWidget extends WidgetBaseLayout {
    /**
     * This text is both the idle label and the marker that no countdown is running, because
     * onClick only sends a request while the button shows exactly this text.
     */
    private static final String DEFAULT_BT_TEXT = "获取验证码";
    public static final String MOBILEREGISTER = "mobile_register";
    public static final String BINDACCOUNT = "bindAccount";
    public static final String FINDLOGIN = "find_login_pwd";
    /**
     * Sent as the SMS type on every request; when it equals BINDACCOUNT, smsSendCode also adds the
     * current user's login id.
     */
    private String currenSMSType = MOBILEREGISTER;
    private EditText et_smscode;
    private EditText et_phonenum;
    private LinearLayout ll_sms_hideOrShow;
    private Button bt_send;
    /**
     * Request callbacks: onSuccess starts the countdown and disables the button, and onComplete
     * closes the dialog opened in smsSendCode, which requires getContext() to be a BaseActivity.
     */
    private WHttp<SmsSendCodeResp> smsSendCode = new WHttp<SmsSendCodeResp>() {
        @Override
        public Class<SmsSendCodeResp> getType() {
            return SmsSendCodeResp.class;
        }

        @Override
        public void onError() {
            ToastUtil.showToast(getContext(), R.string.toast_common_net_error);
        }

        @Override
        public void onFailure(final SmsSendCodeResp description) {
            ToastUtil.showToast(getContext(), description.getMsg());
        }

        @Override
        public void onSuccess(SmsSendCodeResp bean) {
            CountThread thread = new CountThread();
            thread.start();
            bt_send.setEnabled(false);
        }

        @Override
        public void onComplete() {
            ((BaseActivity) getContext()).dismissProgressDialog();
        }
    };
    /**
     * Shared with CountThread: its constructor resets this to false, and its run loop stops early
     * when this is true.
     */
    private boolean countStop = false;

    public String getCurrenSMSType() {
        return currenSMSType;
    }

    public void setCurrenSMSType(String currenSMSType) {
        this.currenSMSType = currenSMSType;
    }

    public SmsValidateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        bt_send = (Button) fv(R.id.btn_register_invite_smsNum);
        et_smscode = (EditText) fv(R.id.user_group_setinfo_smscode);
        et_phonenum = (EditText) fv(R.id.user_group_setinfo_phonenum);
        ll_sms_hideOrShow = (LinearLayout) fv(R.id.ll_sms_hideOrShow);
    }

    @Override
    protected void initData() {
        bt_send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bt_send.getText().toString().equals(DEFAULT_BT_TEXT)) {
                    String phoneNum = et_phonenum.getText().toString().trim();
                    if (checkMobile(phoneNum))
                        smsSendCode(phoneNum);
                }
            }
        });
        User user = SysApplication.getInstance().getCurrentUser();
        // Mobile status "1" hides the code row and shows the stored number gray and read-only; any
        // other value shows the row and leaves the number editable, and both branches prefill it.
        if (user.getMobileStatus().equals("1")) {
            ll_sms_hideOrShow.setVisibility(GONE);
            et_phonenum.setText(user.getMobile());
            et_phonenum.setTextColor(Color.GRAY);
            et_phonenum.setEnabled(false);
        } else {
            ll_sms_hideOrShow.setVisibility(VISIBLE);
            et_phonenum.setText(user.getMobile());
            et_phonenum.setTextColor(Color.BLACK);
            et_phonenum.setEnabled(true);
        }

    }

    @Override
    protected boolean validate() {
        boolean isOk;
        // The visibility set in initData picks the rules: when the row is visible, a valid number
        // and a non-blank code are required; when it is hidden, only a non-blank number is.
        if (ll_sms_hideOrShow.getVisibility() == VISIBLE) {
            String phonenum = et_phonenum.getText().toString();
            String toastString;
            // When validateMobile rejects the number, StringUtils.isNull chooses between the
            // "enter a correct number" and "enter a number" messages.
            if (!XYZUtils.validateMobile(phonenum)) {
                if (!StringUtils.isNull(phonenum)) {
                    toastString = "请填写正确手机号";
                } else {
                    toastString = "请填写手机号";
                }
                ToastUtil.showToast(getContext(), toastString);
                isOk = false;
            } else if (et_smscode.getText().toString().trim().equals("")) {
                ToastUtil.showToast(getContext(), "请填写验证码");
                isOk = false;
            } else {
                isOk = true;
            }
        } else {
            if (et_phonenum.getText().toString().trim().equals("")) {
                ToastUtil.showToast(getContext(), "请填写手机号");
                isOk = false;
            } else {
                isOk = true;
            }
        }

        return isOk;
    }

    @Override
    protected <T> T sendMessage() {
        String phoneNum;
        String smsCode;
        phoneNum = et_phonenum.getText().toString().trim();
        smsCode = et_smscode.getText().toString().trim();
        ActivateUserAccount userAccount = new ActivateUserAccount();
        userAccount.setSmsNum(smsCode);
        userAccount.setPhoneNum(phoneNum);
        return (T) userAccount;
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_common_sms_widget;
    }

    /**
     * Checks for emptiness before format, so an empty field gets the "enter a number" toast rather
     * than the format one; it returns false after either toast.
     */
    private boolean checkMobile(String username) {
        if (Util.isEmpty(username)) {
            ToastUtil.showToast(getContext(), "请填写手机号");
            return false;
        } else if (!XYZUtils.validateMobile(username)) {
            ToastUtil.showToast(getContext(), "请填写正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    private void smsSendCode(String phone) {
        ((BaseActivity) getContext()).showProgressDialog();
        SmsSendCodeReq smsSendCodeReq = new SmsSendCodeReq();
        smsSendCodeReq.setMobile(phone);
        smsSendCodeReq.setSmsType(currenSMSType);
        // 绑定账号
        if (currenSMSType.equals(BINDACCOUNT)) {
            String loginId = SysApplication.getInstance().getCurrentUser().getLoginId();
            smsSendCodeReq.setLoginId(loginId);
        }

        smsSendCode.get(smsSendCodeReq);
    }

    /**
     * Worked timing: sendText first shows "(60s)", and each 1000 ms sleep lowers count by one.
     * After 60 passes, count is 0, the loop ends, and the posted runnable restores the default
     * label and enables the button.
     */
    private class CountThread extends Thread {
        private int count = 60;

        public CountThread() {
            count = 60;
            countStop = false;
        }

        @Override
        public void run() {
            super.run();
            sendText();
            while (count > 0) {
                if (countStop) {
                    break;
                }
                try {
                    sleep(1000);
                    count--;
                    sendText();
                } catch (InterruptedException e) {
                }
            }

        }

        private void sendText() {
            final String text = "重新发送(" + count + "s)";
            // post moves the label change onto the UI thread, since this method runs on the
            // counting thread.
            bt_send.post(new Runnable() {

                @Override
                public void run() {
                    // count is read when the runnable runs, not when it was posted, so the final
                    // post for 0 is the one that resets the button.
                    if (count == 0) {
                        bt_send.setText(DEFAULT_BT_TEXT);
                        bt_send.setEnabled(true);
                    } else {
                        bt_send.setText(text);
                    }
                }
            });
        }

    }

    @Override
    public void onFreshData() {
        super.onFreshData();
        // Re-applies the current user's mobile state, and sets a fresh click listener that
        // replaces the earlier one.
        initData();
    }

}
