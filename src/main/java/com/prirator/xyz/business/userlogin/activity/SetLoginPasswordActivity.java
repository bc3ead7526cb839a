/*
 * Sets a login password for the login name passed in by the caller. The two password fields are
 * bound to one show/hide toggle and to the submit button. On submit the two texts must match
 * exactly; if they don't, a toast is shown and nothing is sent. When they match, the presenter
 * attached in initData submits, and getFormData supplies the stored login name and both password
 * strings.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.p.SetPasswordPresenter;
import com.prirator.xyz.business.userlogin.mvp.v.FormViewIF;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.ShowHideCheckBox;
import com.prirator.xyz.business.userlogin.view.SubmitButton;

import java.util.HashMap;

public class SetLoginPasswordActivity extends LBaseActivity implements View.OnClickListener, FormViewIF {

	private EditText etPassword1;
	private EditText etPassword2;
	/**
	 * One checkbox controls both fields through a separate bind method for each.
	 */
	private ShowHideCheckBox showHideCheckBox;
	private SubmitButton submitButton;

	private SetPasswordPresenter setPasswordPresenter = new SetPasswordPresenter();

	//得到前一页的登录名
	private String loginName;

	@Override
	public int bindLayoutId() {
		return R.layout.ul_activity_reset_login_password;
	}

	@Override
	public void initView() {
		etPassword1 = (EditText) fv(R.id.etPassword1);
		etPassword2 = (EditText) fv(R.id.etPassword2);
		showHideCheckBox = (ShowHideCheckBox) fv(R.id.showHideCheckBox);
		showHideCheckBox.bindPasswordEditText(etPassword1);
		showHideCheckBox.bindPasswordEditText02(etPassword2);

		submitButton = (SubmitButton) fv(R.id.btSubmit);
		// Both fields are passed to the submit button through chained bindWatchView calls.
		submitButton.bindWatchView(etPassword1)
				.bindWatchView(etPassword2);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initData(IGetPagerData data) {
		setPasswordPresenter.onAttach(this);
		// This is read after onAttach. If the extra is absent it stays null, and getFormData then
		// puts null under "loginName", which HashMap allows.
		loginName = getIntent().getStringExtra("loginName");
	}

	@Override
	protected INavigatorManager createNavigatorManager() {
		LoginNavigator loginNavigator = new LoginNavigator(this);
		loginNavigator.setCenterText("设置登录密码");
		// Only a title is set here; unlike the other screens in this package, no custom back item
		// is added.
		return new NavigatorManager(loginNavigator);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btSubmit) {
			// The comparison is exact: "abc123" and "abc123 " differ by the trailing space and are
			// rejected. Two empty fields are equal and pass this check.
			if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())) {
				ToastUtil.showToast(this,"密码与确认密码输入不一致！");
				return;
			}
			setPasswordPresenter.formSubmit();
		}
	}

	/**
	 * The loginName argument is stored under "loginName", the key initData reads.
	 */
	public static void gotoMe(Context context, String loginName) {
		Intent intent = new Intent(context, SetLoginPasswordActivity.class);
		intent.putExtra("loginName",loginName);
		context.startActivity(intent);
	}

	@Override
	public HashMap<String, Object> getFormData() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("loginName", loginName);
		map.put("password", etPassword1.getText().toString());
		// Both entries are sent even though onClick has already checked that they are equal.
		map.put("passwordTwo",etPassword2.getText().toString());
		return map;
	}
}
