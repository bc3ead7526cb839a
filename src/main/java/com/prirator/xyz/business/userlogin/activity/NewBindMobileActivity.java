/*
 * Mobile-number binding screen: the user enters a new number and an SMS code, and submitting posts
 * both with the current login id to the mobile-bind update endpoint. Code requests go through
 * MobileCodePresenter, marked as coming from this page. The reply's "msg" object carries a "ret"
 * code: "0" posts a BindMobileEvent with the number and closes the screen, "2" reports the number
 * as already in use, and any other value reports failure. A "phone" extra fills in the number only
 * when AppUtils accepts it as valid.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideBeans.event.BindMobileEvent;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.AppUtils;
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

import org.greenrobot.eventbus.EventBus;

public class NewBindMobileActivity extends LBaseActivity implements MobileCodeViewIF, View.OnClickListener {

    private EditText             etPhoneNum;
    private EditText             etVerificationCode;
    private VCodeTextView        vCodeTextView;
    private SubmitButton         btChang;
    /**
     * Keeps the manager it builds, the same one that createNavigatorManager returns.
     */
    private NavigatorManager     loginNavigatorManager;
    private String               userPhone;
    private MobileCodePresenter mobileCodePresenter =new MobileCodePresenter();


    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("验证手机号");
        loginNavigatorManager = new NavigatorManager(loginNavigator);
        return loginNavigatorManager;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_bind_mobile;
    }


    @Override
    public void initView() {
        etPhoneNum = fv(R.id.et_phone);
        etVerificationCode = fv(R.id.et_verificationCode);
        vCodeTextView = fv(R.id.tv_getVCode);
        btChang = fv(R.id.bt_change);
        initListener();
    }

    @Override
    public void initData(IGetPagerData pagerData) {
        mobileCodePresenter.onAttach(this);
        userPhone = getIntent().getStringExtra("phone");
        // With no "phone" extra, the method stops before the prefill.
        if(userPhone==null){
            return;
        }
        // An extra that fails validation is ignored, and the field stays empty.
        if (AppUtils.isValidMobilePhone(userPhone))
            etPhoneNum.setText(userPhone);
    }

    //初始化监听
   private  void  initListener(){
       etPhoneNum.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               String num = etPhoneNum.getText().toString();
               // Same enable rule as on the code-login screen: 11 characters, a leading "1", and
               // an idle countdown. It is recalculated only on text changes.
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
       // The change button watches both fields; bindWatchView returns the button, so the calls
       // chain.
       btChang.bindWatchView(etPhoneNum).bindWatchView(etVerificationCode);
       btChang.setOnClickListener(this);
       vCodeTextView.setOnClickListener(this);
   }

    @Override
    public void startCountDown() {
        vCodeTextView.startCountDown();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_change) {
            // Submission uses AppUtils' validation, which is separate from the watcher's
            // length-and-prefix rule that controls the code button.
            if (AppUtils.isValidMobilePhone(etPhoneNum.getText().toString())) {
                updateUserPhone();
            } else {
                ToastUtil.showToast(this, "请输入正确的手机号码");
            }
        }else if (id == R.id.tv_getVCode) {//获取短信验证码
                // The flag is set before every send, so the presenter always treats requests from
                // this screen as coming from the new-bind page.
                mobileCodePresenter.setComeFromNewBindPage(true);
                mobileCodePresenter.sendMsgVCode(etPhoneNum.getText().toString());
        }
    }

    /**
     * 修改手机号码
     */
    private void updateUserPhone() {
        NetRequestMode netRequestMode = new NetRequestMode();
        // loginId comes from the login service at the moment of submission, and the phone and code
        // are sent as typed.
        HashMap hashMap = new HashMap();
        hashMap.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        hashMap.put("mobile", etPhoneNum.getText().toString());
        hashMap.put("mobileCode", etVerificationCode.getText().toString());
        CommonResultCallBack<Response> commonResultCallBack = new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
            @Override
            public void callBack(boolean success, String result) {
                // The parent callback runs first, so its parse into Response happens before this
                // method reads the raw result itself.
                super.callBack(success, result);
                JSONObject msgJson = null;
                // A failed request or an empty body leaves msgJson null, which leads to the
                // generic failure toast.
                if (success && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject root = JSON.parseObject(result);
                        msgJson = root == null ? null : root.getJSONObject("msg");
                    } catch (RuntimeException e) {
                        msgJson = null;
                    }
                }
                if (msgJson == null) {
                    ToastUtil.showToast(NewBindMobileActivity.this, "手机号码修改失败");
                    return;
                }
                String ret = msgJson.getString("ret");
                // A "msg" object without a "ret" returns silently, with no toast and the screen
                // left open.
                if (TextUtils.isEmpty(ret)) {
                    return;
                }
                // For example, {"msg":{"ret":"0"}} posts the event with the number currently in
                // the field, finishes the activity, then shows the success toast.
                if (ret.equals("0")) {
                    EventBus.getDefault().post(new BindMobileEvent(etPhoneNum.getText().toString()));
                    NewBindMobileActivity.this.finish();
                    ToastUtil.showToast(NewBindMobileActivity.this, "手机号码已修改成功");
                } else if (ret.equals("2")) {
                    ToastUtil.showToast(NewBindMobileActivity.this, "该手机号已被使用，请重新输入");
                } else {
                    ToastUtil.showToast(NewBindMobileActivity.this, "手机号码修改失败");
                }
            }
        };
        // The request is asynchronous; every result handling above happens in the callback.
        netRequestMode.sendRequestPost("/api/user/mobileBind/update", new IRequestParams(hashMap), commonResultCallBack);
    }
}
