/*
 * Login-method picker. It inflates account, WeChat and QQ entries into this LinearLayout, hides
 * the Alipay and QQ wrappers, and marks the method used last time. Each entry logs a tracking
 * event through IBuriedPointService before it acts. Account opens LoginActivity and finishes the
 * host activity 100 ms later. WeChat and QQ pass the host activity to ILoginService.thirdLogin.
 * The view must sit in an Activity context, because every click casts getContext() to Activity.
 */
package com.prirator.xyz.business.userlogin.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.activity.LoginActivity;

public class LoginMethodView extends LinearLayout {
    private TextView mLoginTagAccount;
    private TextView mLoginTagWechat;
    private TextView mLoginTagQQ;
    private LinearLayout mLoginLayoutAccount;
    private LinearLayout mLoginLayoutWechat;
    private LinearLayout mLoginLayoutQQ;

    public LoginMethodView(Context context) {
        super(context);
        initView();
    }

    public LoginMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoginMethodView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){

        LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ul_view_login_method, null);
        mLoginTagAccount = ll.findViewById(R.id.login_tag_account);
        mLoginTagWechat = ll.findViewById(R.id.login_tag_wechat);
        mLoginTagQQ = ll.findViewById(R.id.login_tag_qq);
        mLoginLayoutAccount = ll.findViewById(R.id.login_layout_account);
        mLoginLayoutWechat = ll.findViewById(R.id.login_layout_wechat);
        mLoginLayoutQQ = ll.findViewById(R.id.login_layout_qq);
        ((LinearLayout)ll.findViewById(R.id.login_layout_alipay_wrap)).setVisibility(GONE);
        ((LinearLayout)ll.findViewById(R.id.login_layout_qq_wrap)).setVisibility(GONE);
        // The "LastLogin" value picks the tag to show: "0" shows account, "2" WeChat, "3" QQ. The
        // empty default, or any other value, leaves every tag as the layout set it.
        String lastLogin = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("LastLogin", "");
        if(!TextUtils.isEmpty(lastLogin)){
            switch(lastLogin){
                case "0":
                    mLoginTagAccount.setVisibility(VISIBLE);
                    break;
                case "2":
                    mLoginTagWechat.setVisibility(VISIBLE);
                    break;
                case "3":
                    mLoginTagQQ.setVisibility(VISIBLE);
                    break;
            }
        }
        mLoginLayoutAccount.setOnClickListener(view -> {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_026",null,"账号登录",null);
            // The Handler uses the main looper, because click listeners run there. The 100 ms
            // delay lets gotoMe below start LoginActivity before this activity finishes.
            new Handler().postDelayed(() -> {
                ((Activity)getContext()).finish();
            },100);
            LoginActivity.gotoMe(getContext());
        });

        mLoginLayoutWechat.setOnClickListener(view -> {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_027",null,"微信登录",null);
            GlobalServiceManager.getService(ILoginService.class).thirdLogin((Activity)getContext(), LoginType.weixin);
        });

        mLoginLayoutQQ.setOnClickListener(view -> {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_028",null,"QQ登录",null);
            GlobalServiceManager.getService(ILoginService.class).thirdLogin((Activity)getContext(), LoginType.qq);
        });

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ll, lp);
    }
}
