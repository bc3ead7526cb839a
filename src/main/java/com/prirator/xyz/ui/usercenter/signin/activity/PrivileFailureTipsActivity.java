/*
 * Shows a notice that a membership privilege has expired. The date passed in the LASTDATE extra
 * replaces the {XXX} placeholder of the tip string, wrapped in red font markup, and Html.fromHtml
 * renders the result into the tip TextView.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.main.BaseActivity;

/**
 * @Description : 会员特权失效提示
 */
public class PrivileFailureTipsActivity extends BaseActivity {
    /**
     * Intent extra key that callers fill with the date shown in red.
     */
    public static final String LASTDATE = "lastDate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privileged_failuretips);
        initDatas();
    }

    private void initDatas() {
        TextView tv_privilege_tips = findView(R.id.tv_user_privilege_tips);
        tv_privilege_tips.setText(Html.fromHtml(getString(R.string.userPrivilegeFailureTips).replace("{XXX}", "<font color='red'>(" + getIntent().getStringExtra(LASTDATE) + ")</font>")));
    }
}
