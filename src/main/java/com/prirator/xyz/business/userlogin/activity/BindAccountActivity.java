/*
 * Screen where the user binds a mobile number by entering the number and an SMS code. The get-code
 * button is enabled only for an 11-digit number starting with 1 while no countdown runs.
 * Submitting requires the agreement box and then hands off to BindAccountPresenter, while
 * getFormData assembles the request fields. Both presenters are attached in initData and report
 * back through startCountDown, setThirdUserInfo and showBindSuccessView. The intent extras written
 * by gotoMeWithBindToken supply the third-party flag and bind token.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IImageLoaderService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.p.BindAccountPresenter;
import com.prirator.xyz.business.userlogin.mvp.p.MobileCodePresenter;
import com.prirator.xyz.business.userlogin.mvp.v.BindAccountViewIF;
import com.prirator.xyz.business.userlogin.mvp.v.MobileCodeViewIF;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.LoginAgreeMentView;
import com.prirator.xyz.business.userlogin.view.SubmitButton;
import com.prirator.xyz.business.userlogin.view.VCodeTextView;

import java.util.HashMap;

/**
 * 绑定手机号码页面
 */

public class BindAccountActivity extends LBaseActivity implements View.OnClickListener,BindAccountViewIF,MobileCodeViewIF{
    /**
     * Both presenters are created with the activity but only receive this view in initData, so
     * their callbacks cannot arrive before that.
     */
    private BindAccountPresenter bindAccountPresenter = new BindAccountPresenter();
    private MobileCodePresenter mobileCodePresenter = new MobileCodePresenter();
    private EditText etUsername;
    private EditText etVerificationCode;
    private VCodeTextView vCodeTextView;
    private SubmitButton submitButton;
    /**
     * Read from the intent extra, defaulting to false, and sent as loginSource in the form data.
     */
    private boolean isComeThirdLogin;
    private LoginAgreeMentView agreementView;
    private ImageView ivSNSHeadImg;//第三方头像
    //第三方登录用到的token
    private String thirdUserBindToken;


    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_account_bind;
    }

    @Override
    public void initView() {
        ivSNSHeadImg = (ImageView) fv(R.id.ivSNSImgHead);
        etUsername = (EditText) fv(R.id.etUserName);
        etVerificationCode = (EditText) fv(R.id.etVerificationCode);
        vCodeTextView = (VCodeTextView) fv(R.id.tvGetVCode);
        vCodeTextView.setOnClickListener(this);

        submitButton = (SubmitButton) fv(R.id.btBindAccount);
        // Both input fields are registered with the submit button; the chained call shows
        // bindWatchView returns the button itself.
        submitButton.bindWatchView(etUsername).bindWatchView(etVerificationCode);
        submitButton.setOnClickListener(this);
        agreementView = (LoginAgreeMentView) fv(R.id.etUserPrivacy);
        initListener();
    }

    private void initListener(){
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneStr = etUsername.getText().toString();
                // The whole current text is checked, not the changed slice: "12345678901" enables
                // the button only if getCurrTime() is 0, so a running countdown keeps it disabled
                // even for a valid number.
                if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11 && phoneStr.startsWith("1") && vCodeTextView.getCurrTime() == 0){
                    vCodeTextView.setEnabled(true);
                }else {
                    vCodeTextView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //禁止滑动退出
        closeSlidingExit();
    }

    @Override
    public void initData(IGetPagerData pagerData) {
        bindAccountPresenter.onAttach(this);
        mobileCodePresenter.onAttach(this);

        // Runs after onAttach so the presenter has a view to deliver the result to via
        // setThirdUserInfo.
        bindAccountPresenter.getThirdUserInfo();

        isComeThirdLogin = getIntent().getBooleanExtra("isComeThirdLogin",false);
        thirdUserBindToken = getIntent().getStringExtra("thirdUserBindToken");
    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("绑定手机");
        loginNavigator.setBackNavigatorItem(new BackNavigatorItem(this) {
            @Override
            public View.OnClickListener getClickListener() {
                return v -> {
                    // The close event is logged before the normal back handling runs.
                    GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_036",null,"页面关闭按钮",null);
                    onBackPressed();
                };
            }
        });

        return new NavigatorManager(loginNavigator);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btBindAccount){
            //绑定账号接口
            if (!agreementView.getAgree()){
                Toast.makeText(this, "请先阅读并勾选相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_035",null,"提交按钮",null);
            bindAccountPresenter.formSubmit();
        }else if (id == R.id.tvGetVCode){
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_034",null,"获取验证码",null);
            //获取验证码
            mobileCodePresenter.sendMsgVCode(etUsername.getText().toString());
        }
    }

    @Override
    public HashMap<String, Object> getFormData() {
        HashMap<String,Object> map = new HashMap<>();
        // loginId is added only when non-empty, so the key is absent rather than empty.
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        if (loginId != null && loginId.length() > 0){
            map.put("loginId",loginId);
        }
        String mobile = etUsername.getText().toString();
        map.put("mobile",mobile);
        map.put("mobileVerifyCode",etVerificationCode.getText().toString());
        // loginSource carries a boolean, not a string.
        map.put("loginSource", isComeThirdLogin);//是否第三方登录  是传true 否传false
        // With no token (as from gotoMe, which passes null) the key is left out entirely.
        if (thirdUserBindToken != null && thirdUserBindToken.length() > 0){
            map.put("thirdUserBindToken",thirdUserBindToken);
        }
        return map;
    }

    /**
     * 跳转
     */
    public static void gotoMe(Context context, boolean isComeThirdLogin){
        // Same navigation without a bind token.
        gotoMeWithBindToken(context,isComeThirdLogin,null);
    }

    /**
     * 跳转到某一页面,并携带参数
     */
    public static void gotoMeWithBindToken(Context context, boolean isComeThirdLogin, String bindToken){
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("isComeThirdLogin",isComeThirdLogin);
        // An empty or null token is not put, so initData reads null for it.
        if (bindToken != null && bindToken.length() > 0){
            intent.putExtra("thirdUserBindToken",bindToken);
        }
        context.startActivity(intent);
    }


    @Override
    public void startCountDown() {
        vCodeTextView.startCountDown();
    }

    @Override
    public void setThirdUserInfo(JSONObject result) {
        // Loads the third-party avatar from the thirdHeadUrl field, with the login logo as
        // placeholder.
        GlobalServiceManager.getService(IImageLoaderService.class).load(ivSNSHeadImg,result.getString("thirdHeadUrl"), R.mipmap.ul_login_logo_no);
    }

    @Override
    public void showBindSuccessView() {
        // Inflated without a parent because the view is only handed to ToastUtil as a custom
        // toast.
        View view = LayoutInflater.from(this).inflate(R.layout.ul_view_bind_success,null);
        TextView textView = view.findViewById(R.id.tip_text);
        textView.setText("绑定成功");
        ToastUtil.showToastView(this,view);

    }
}
