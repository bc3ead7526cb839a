/*
 * Runs the two-step account activation, or privilege earnings withdrawal when from is FROMTQ, with
 * each step as its own instance of this activity. Step one collects real-name details and sends
 * them in a perfect-account request. On success it starts a new instance carrying the entered
 * account, which shows step two for the payment password and security question. Submitting step
 * two activates the account, refreshes the user and opens UserFinanceResultActivity. A static list
 * holds every instance so the whole chain can be finished together.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.UserAccountActiveReq;
import com.prirator.xyz.model.network.request.UserAccountPerfectReq;
import com.prirator.xyz.model.network.request.UserGetReq;
import com.prirator.xyz.model.network.response.UserAccountActiveResp;
import com.prirator.xyz.model.network.response.UserAccountPerfectResp;
import com.prirator.xyz.model.network.response.UserGetResp;
import com.prirator.xyz.model.user.ActivateUserAccount;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.views.UserSetInfoWidget;
import com.prirator.xyz.ui.views.UserSubmitWidget;

import java.util.ArrayList;
import java.util.List;
import com.prirator.xyz.ui.views.progress.ProgressFactory;

/**
 * 功能或作用:激活充值账户 / 提取特权收益界面
 */

public class UserAccountActivity extends BaseActivity {
    /**
     * Values of the from extra; only FROMTQ changes the title and shows the privilege prompt.
     */
    public static final int FROMTQ = 1;//提取特权收益
    public static final int FROMHY = 2;
    public static final int FROMZF = 3;
    public static final String FROMKEY = "from";
    public static final String ACCOUNT = "account";

    private UserSetInfoWidget userWidgetsetInfo;
    private UserSubmitWidget userWidgetSubmit;
    private Button bt_next_submit;
    private TextView tv_user_account_tips;
    private ActivateUserAccount userAccount;//用户信息
    private TextView tv_privilege_prompt;
    private boolean isSubmit;//是否可以提交

    private PublicTitleWidget titleWidget;
    /**
     * Every instance adds itself in onCreate; the list is cleared only by
     * finishAllUserAccountActivitys.
     */
    private static List<Activity> userAccountActivitys = new ArrayList<>();
    /**
     * Overwritten in initDatas with the from extra, which defaults to 0 when absent, so the FROMHY
     * initial value does not survive onCreate.
     */
    private int currenFrom = FROMHY;//来源从哪里
    /**
     * 0 for the info step, 1 for the submit step; it chooses the request sent by onNextFromOk and
     * the cleanup in onDestroy.
     */
    private int currenPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_activate);
        userAccountActivitys.add(this);
        initViews();
        initDatas();
    }

    /**
     * 账户信息
     */
    private void requestUserInfo(){
          UserGetReq req = new UserGetReq();
           req.onRequest(this, UserGetResp.class, new Url.onRequestListener() {
               @Override
               public void onCompute(Response msg) {
                   // Whatever the response, the info widget is told to refresh once the request
                   // completes.
                   userWidgetsetInfo.onFreshData();
               }
           });

    }

    /**
     * 初始化View
     */
    private void initViews() {
        userWidgetsetInfo = (UserSetInfoWidget) findView(R.layout.view_user_group_setinfo);
        userWidgetSubmit = (UserSubmitWidget) findView(R.layout.view_user_group_submit);
        bt_next_submit = (Button) findView(R.id.bt_next_submit);
        tv_user_account_tips = (TextView) findView(R.id.tv_user_account_tips);
        tv_privilege_prompt = (TextView) findView(R.id.tv_privilege_prompt);
        titleWidget = (PublicTitleWidget) findView(R.layout.public_title);

    }

    /**
     * 页面初始化的数据
     *
     */
    private void initDatas() {
        currenFrom = getIntent().getIntExtra(FROMKEY, 0);
        setTvPrivilegePrompt();
        userAccount = (ActivateUserAccount) getIntent().getSerializableExtra(ActivateUserAccount.class.getName());
        isSubmit = userWidgetsetInfo.isSubmit();
        // 再次进入
        if (isSubmit && userAccount == null) {
            userAccount = (ActivateUserAccount) userWidgetsetInfo.getMessage();
            tv_user_account_tips.setVisibility(View.INVISIBLE);
        }
        if (userAccount == null) {// 第一步显示
            currenPage = 0;
            userWidgetsetInfo.setVisibility(View.VISIBLE);
            userWidgetSubmit.setVisibility(View.GONE);
            bt_next_submit.setText("下一步");
            tv_user_account_tips.setText(getText(R.string.userAccountStep1));
            requestUserInfo();
            pagerTag = "1";
        } else {// 第二步显示
            userWidgetsetInfo.setVisibility(View.GONE);
            userWidgetSubmit.setVisibility(View.VISIBLE);
            userWidgetSubmit.setData(userAccount);
            bt_next_submit.setText("提交");
            tv_user_account_tips.setText(getText(R.string.userAccountStep2));
            currenPage = 1;
            pagerTag = "2";
        }

    }

    /**
     * 设置激活帐号还是充值账户页面信息
     */
    private void setTvPrivilegePrompt() {
        if (currenFrom == FROMTQ) {
            tv_privilege_prompt.setVisibility(View.VISIBLE);
            // The {￥XXX} token in the prompt becomes the account extra wrapped in a red font tag
            // and rendered through Html; for an account of 50.00 the text shows 50.00 in red.
            String custStr = getString(R.string.userPrivilegedPrompt)
                    .replace("{￥XXX}", "<font color='red'>" + getIntent().getStringExtra(ACCOUNT) + "</font>");
            tv_privilege_prompt.setText(Html.fromHtml(custStr));
            titleWidget.setCentenrText("提取特权收益");
        } else {
            titleWidget.setCentenrText("激活充值账户");
            tv_privilege_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 第一步或者第一步下一步
     *
     * @param v
     */
    public void onNextFromOk(View v) {
        setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        if (currenPage == 0) {//实名信息
            // A null message from the widget sends no request, so nothing happens on the click.
            ActivateUserAccount userAccount = (ActivateUserAccount) userWidgetsetInfo.getMessage();
            if (userAccount != null) {
                UserAccountPerfectReq req = new UserAccountPerfectReq();
                req.setGender(String.valueOf(userAccount.getSex()));
                req.setLoginId(SysApplication.getInstance().getCurrentUser().getLoginId());
                req.setMemberName(userAccount.getName());
                req.setMail(userAccount.getEmail());
                req.setMobile(userAccount.getPhoneNum());
                req.setMobileCode(userAccount.getSmsNum());
                req.setLoginName(SysApplication.getInstance().getCurrentUser().getLoginName());
                req.setLoginPwd(userAccount.getLoginPwd());

                req.onRequest(this, UserAccountPerfectResp.class, response -> {
                    if (response instanceof UserAccountPerfectResp && response.validate()) {
                        // The incoming intent is reused, so extras such as from and account carry
                        // into the next instance along with the entered details.
                        Intent intent = getIntent();//账户信息
                        intent.setClass(UserAccountActivity.this, UserAccountActivity.class);
                        // The account extra is read from the widget again rather than taken from
                        // the local copy.
                        intent.putExtra(ActivateUserAccount.class.getName(), (ActivateUserAccount) userWidgetsetInfo.getMessage());
                        startActivityForResult(intent, 0);
                    }
                });
            }
        } else {//设置密码提交
            ActivateUserAccount userAccount = (ActivateUserAccount) userWidgetSubmit.getMessage();
            if (userAccount != null) {
                UserAccountActiveReq req = new UserAccountActiveReq();
                req.setLoginId(SysApplication.getInstance().getCurrentUser().getLoginId());
                req.setPayPwd(userAccount.getPayPassword());
                req.setSecAnswer(userAccount.getSafeProblemAnswer());
                req.setSecIssue(userAccount.getProblemCode());
                req.setProgressShow(this);
                req.onRequest(this, UserAccountActiveResp.class, response -> {
                    if (response instanceof UserAccountActiveResp && response.validate()) {
                        //帐号激活成功，刷新用户信息后进入结果界面
                        UserGetReq refreshReq = new UserGetReq();
                            // The result screen opens once the refresh request calls back, without
                            // looking at the refresh response.
                            refreshReq.onRequest(this, UserGetResp.class, refreshResponse -> {
                                Intent intent = getIntent();//账户信息
                                intent.setClass(UserAccountActivity.this, UserFinanceResultActivity.class);
                                startActivityForResult(intent, 0);
                            });

                    }
                });

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning child, whatever its result or request code, triggers a fresh user info
        // request without calling super.
        requestUserInfo();
    }

    /**
     * Finishes every recorded instance in creation order, then empties the list.
     */
    public static void finishAllUserAccountActivitys() {
        for (Activity activity : userAccountActivitys) {
            activity.finish();
        }
        userAccountActivitys.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying a step-one instance ends the whole chain; a step-two instance does so only
        // when it is submittable and is the only instance recorded.
        if (currenPage == 0
                || (isSubmit && currenPage == 1 && userAccountActivitys.size() == 1)) {
            finishAllUserAccountActivitys();
        }

    }

}
