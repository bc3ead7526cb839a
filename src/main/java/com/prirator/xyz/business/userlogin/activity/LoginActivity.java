/*
 * Account-and-password login screen built as the view half of an MVP pair: LoginPresenter is
 * attached in initData, detached in onDestroy, and on submit reads the entered name and password
 * back through getFormData. A checkbox beside the user-name field opens and closes a popup of
 * earlier user names, which the presenter supplies through showHistoryNameButton. Typing a name
 * looks up an avatar URL cached under the trimmed name, and saveLoginName is what stores that URL.
 * Leaving the screen while the login service still reports no login notifies RouteUrl with false.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IDBService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.router.RouteUrl;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.adapter.NamesAdapter;
import com.prirator.xyz.business.userlogin.mvp.p.LoginPresenter;
import com.prirator.xyz.business.userlogin.mvp.v.LoginViewIF;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.LoginAgreeMentView;
import com.prirator.xyz.business.userlogin.view.ShowHideCheckBox;
import com.prirator.xyz.business.userlogin.view.SubmitButton;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends LBaseActivity implements View.OnClickListener, LoginViewIF {

    /**
     * Created with the activity but only connected to this view in initData and released in
     * onDestroy, so presenter callbacks are expected only between those two points.
     */
    private LoginPresenter loginPresenter = new LoginPresenter();
    /**
     * Its checked state mirrors the history popup: checking shows it, unchecking hides it, and the
     * popup's dismiss listener unchecks it again.
     */
    private CheckBox       cbShowLoginedUsername;
    private ImageView      headImg;

    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_login;
    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("账号登录");
        loginNavigator.setBackNavigatorItem(new BackNavigatorItem(this) {
            @Override
            public View.OnClickListener getClickListener() {
                return v -> {
                    // Logs the close-button event before running the same back handling as the
                    // system back key.
                    GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_033", null, "页面关闭按钮", null);
                    LoginActivity.this.onBackPressed();
                };
            }
        });
        return new NavigatorManager(loginNavigator);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the flag is set to true on every back press,
        // whether it came from the title bar or the device key.
        Constant.IS_TOKEN_VALID = true;
    }

    /**
     * Set by showHistoryNameButton; the popup adapter receives whichever list this field holds
     * when the popup is first built.
     */
    private List<String> names;


    /**
     * Created lazily on the first show and reused afterwards, so its adapter and anchor are
     * configured only once.
     */
    private ListPopupWindow listPopupWindow;

    @Override
    public void showHistoryNamePop() {
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this.getCurrContext());
            NamesAdapter namesAdapter = new NamesAdapter(names, this);
            listPopupWindow.setAdapter(namesAdapter);
            listPopupWindow.setAnchorView(etUserName);
            listPopupWindow.setModal(true);
            // A modal popup is dismissed by an outside touch; unchecking the box then calls
            // hideHistoryNamePop, which does nothing because the popup is no longer showing.
            listPopupWindow.setOnDismissListener(() -> {
                cbShowLoginedUsername.setChecked(false);
            });
        }
        // Guard keeps a second check event from calling show on a popup that is already open.
        if (!listPopupWindow.isShowing())
            listPopupWindow.show();
    }


    @Override
    public void hideHistoryNamePop() {
        // Does nothing when the popup was never created or is already closed.
        if (listPopupWindow != null && listPopupWindow.isShowing())
            listPopupWindow.dismiss();
    }

    @Override
    public void saveLoginName(String url) {
        // The database gets the untrimmed text with an empty second argument, while the avatar
        // cache is keyed by the trimmed text. For example, " bob " is saved as " bob " but its URL
        // is stored under "bob", which is the key setUserHeadImg looks up. A name made only of
        // spaces saves nothing.
        String name = etUserName.getText().toString();
        if (name.trim().length() > 0) {
            GlobalServiceManager.getService(IDBService.class).saveUserName(name, "");
            if (!TextUtils.isEmpty(url))
                ACache.get(getContext()).put(name.trim(), url);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The soft keyboard is hidden on every click, including clicks that stop at the agreement
        // check.
        hideSoftInput();
        if (id == R.id.btLogin) {
            // The agreement box must be ticked first; otherwise only a toast is shown, with no
            // event logged and no submit.
            if (!agreementView.getAgree())
                Toast.makeText(this, "请先阅读并勾选相关协议", Toast.LENGTH_SHORT).show();
            else {
                //登录
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_032", null, "登录按钮", null);

                // The presenter collects its fields by calling back getFormData.
                loginPresenter.formSubmit();
            }
        } else if (id == R.id.tvForgetPassword) {
            //忘记密码
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_031", null, "忘记密码", null);
            // Opens the forgot-password page through the app's router service rather than through
            // a direct Intent.
            GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(this, "demo://m.demo.example/user/forgetPassWord");
        }
    }

    @Override
    public void setUserName(String userName) {
        etUserName.setText(userName);
    }

    @Override
    public void setPassword(String pwd) {
        this.etPassword.setText(pwd);
    }


    @Override
    public void showHistoryNameButton(List<String> userNames) {
        // An empty list hides the history arrow, so the popup cannot be opened with nothing to
        // show.
        names = userNames;
        //显示历史用户名的箭头
        if (names.size() < 1)
            cbShowLoginedUsername.setVisibility(View.GONE);
        else
            cbShowLoginedUsername.setVisibility(View.VISIBLE);
    }

    /**
     * 启动Activity的方法
     */
    public static void gotoMe(Context context) {
        // Starts the screen with no extras; any initial page data comes from the base class's
        // IGetPagerData.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private EditText            etUserName, etPassword;
    private SubmitButton        submitButton;
    private LoginAgreeMentView  agreementView;
    private ShowHideCheckBox    showHideCheckBox;

    @Override
    public void initData(IGetPagerData pagerData) {
        // Attaching before initPageData lets the presenter call view methods such as setUserName
        // or showHistoryNameButton while it loads the page data.
        loginPresenter.onAttach(this);
        loginPresenter.initPageData(pagerData);
    }

    @Override
    public void initView() {
        cbShowLoginedUsername = fv(R.id.cbShowLoginedUsername);
        headImg = fv(R.id.iv_head_img);

        etUserName = fv(R.id.etUserName);

        // 用于设置自己的头像
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the avatar follows the current text character by
                // character.
                setUserHeadImg(s);
            }
        });
        etPassword = fv(R.id.etPassword);
        showHideCheckBox = fv(R.id.showHideCheckBox);
        // Links the show/hide toggle to the password field so it can switch that field's
        // visibility.
        showHideCheckBox.bindPasswordEditText(etPassword);
        submitButton = fv(R.id.btLogin);
        // bindWatchView returns the button, so the chained calls make it watch both fields.
        submitButton.bindWatchView(etUserName).bindWatchView(etPassword);

        submitButton.setOnClickListener(this);
        fv(R.id.tvForgetPassword).setOnClickListener(this);


        cbShowLoginedUsername.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showHistoryNamePop();
            } else {
                hideHistoryNamePop();
            }
        });

        // Looked up here and consulted again on every login click through getAgree.
        agreementView = fv(R.id.etUserPrivacy);
    }

    private void setUserHeadImg(Editable s) {
        // An unknown name yields the default "", which takes the clearing branch below.
        String url = ACache.get(this).getAsString(s.toString().trim(), "");
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(headImg);
        } else {
            // Loading no model replaces any pending request on this view, so it cannot finish later.
            Glide.with(this).load((String) null).into(headImg);
            // Clears the bitmap as well, so a previous user's avatar does not stay on screen for a
            // name with no cached URL.
            headImg.setImageBitmap(null);
        }
    }

    @Override
    public HashMap<String, Object> getFormData() {
        HashMap<String, Object> params = new HashMap<>();
        // Values are sent exactly as typed, untrimmed; any trimming or validation is left to the
        // presenter.
        params.put("loginName", etUserName.getText().toString());
        params.put("password", etPassword.getText().toString());
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked after super.onDestroy; when no login exists, RouteUrl is told the pending action
        // should not run.
        if (!GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            RouteUrl.getInstance().notifyExecuteAction(false);
        }
        // Detached last, so the presenter is released after the login check and the route
        // notification.
        loginPresenter.onDetach();
    }


}
