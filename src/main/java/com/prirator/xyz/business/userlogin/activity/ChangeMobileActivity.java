/*
 * Screen that verifies the user's current number before changing it. The number arrives as the
 * "phone" extra and is shown masked when valid. Asking for a code sends it to that stored number,
 * not to anything typed. Submitting posts the login id and the entered code to the identity-check
 * endpoint, and a ret of "0" in the reply's msg object opens NewBindMobileActivity and closes this
 * screen, while any other ret shows a failure toast. A link opens customer service.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.impl.NetRequestMode;
import com.prirator.xyz.business.userlogin.mvp.p.MobileCodePresenter;
import com.prirator.xyz.business.userlogin.mvp.v.MobileCodeViewIF;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.SubmitButton;
import com.prirator.xyz.business.userlogin.view.VCodeTextView;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.HashMap;

/**
 * 修改手机号-检验手机号页面
 */
public class ChangeMobileActivity extends LBaseActivity implements MobileCodeViewIF, View.OnClickListener {
    private MobileCodePresenter mobileCodePresenter = new MobileCodePresenter();
    private NavigatorManager loginNavigatorManager;
    private TextView tv_phone;//用户手机号
    private EditText etVerificationCode;//验证码
    private VCodeTextView vCodeTextView;//获取验证码
    private SubmitButton btChang;//提交按钮
    private TextView tv_customer_service;//联系客服
    private String userPhone;//用户手机号

    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("修改手机号");
        // Kept in a field as well as returned.
        loginNavigatorManager = new NavigatorManager(loginNavigator);

        return loginNavigatorManager;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_chang_mobile;
    }

    @Override
    public void initView() {
        tv_phone = (TextView) fv(R.id.user_phone);
        etVerificationCode = (EditText) fv(R.id.et_verificationCode);
        vCodeTextView = (VCodeTextView) fv(R.id.tv_getVCode);
        btChang = (SubmitButton) fv(R.id.bt_change);
        tv_customer_service = (TextView) fv(R.id.tv_customer_service);

        // Only the code field is watched, because the phone is displayed rather than typed.
        btChang.bindWatchView(etVerificationCode);
        btChang.setOnClickListener(this);
        vCodeTextView.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);
    }

    @Override
    public void initData(IGetPagerData pagerData) {
        mobileCodePresenter.onAttach(this);
        userPhone = getIntent().getStringExtra("phone");
        // The masked text is set only for a present, valid number; userPhone still keeps the raw
        // extra either way.
        if (userPhone != null && AppUtils.isValidMobilePhone(userPhone)) {
            tv_phone.setText(StringUtils.encryptionString(userPhone, StringUtils.EncryptionType.Moblie));
        }
    }

    @Override
    public void startCountDown() {
        vCodeTextView.startCountDown();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_change) {//提交
            checkUserPhone();
        } else if (id == R.id.tv_getVCode) {//获取验证码
            // Uses the number from the intent, not any on-screen text.
            mobileCodePresenter.sendMsgVCode(userPhone);
        } else if (id == R.id.tv_customer_service) {//联系客服
            GlobalServiceManager.getService(ICustomService.class).gotoCustomerService(this, null, 1, "");
        }
    }

    /**
     * 校验手机号
     */
    private void checkUserPhone() {
        NetRequestMode mode = new NetRequestMode();
        HashMap<String, Object> map = new HashMap<>();
        // The request pairs the logged-in user's id with the code typed on this screen.
        map.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        map.put("mobileCode", etVerificationCode.getText().toString());
        mode.sendRequestPost("/api/user/mobileBind/identitycheck", new IRequestParams(map), new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
            @Override
            public void callBack(boolean success, String result) {
                // The parent callback runs first with the same result before the reply is
                // inspected here.
                super.callBack(success, result);
                JSONObject msgJson;
                // Expects a body shaped like {"msg":{"ret":"0"}}; a parse failure, a missing msg
                // or an empty ret ends the callback silently.
                try {
                    JSONObject root = JSON.parseObject(result);
                    msgJson = root == null ? null : root.getJSONObject("msg");
                } catch (Exception e) {
                    return;
                }
                if (msgJson == null) return;
                String ret = msgJson.getString("ret");
                if (TextUtils.isEmpty(ret))return;
                if (ret.equals("0")){
                    Intent intent = new Intent(ChangeMobileActivity.this,NewBindMobileActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the new-number screen
                    // skips the verification step.
                    finish();
                }else {
                    ToastUtil.showToast(ChangeMobileActivity.this,"用户手机号校验失败");
                }
            }
        });
    }
}
