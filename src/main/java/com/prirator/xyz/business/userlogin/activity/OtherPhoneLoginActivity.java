/*
 * Lets the user log in with a phone number and an SMS verification code. initView finds the views,
 * binds both input fields to the submit button and wires the click handlers; initData then
 * attaches two presenters to this activity and fills in the number from a "phoneNum" extra when
 * one is present. A watcher on the number field turns the get-code view on or off. Tapping that
 * view logs an event and hands the number to MobileCodePresenter, which can call back
 * startCountDown. Tapping login requires the agreement box to be checked, logs an event and asks
 * LoginPhoneCodePresenter to submit, with getFormData supplying the number and code.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.p.LoginPhoneCodePresenter;
import com.prirator.xyz.business.userlogin.mvp.p.MobileCodePresenter;
import com.prirator.xyz.business.userlogin.mvp.v.FormViewIF;
import com.prirator.xyz.business.userlogin.mvp.v.MobileCodeViewIF;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.LoginAgreeMentView;
import com.prirator.xyz.business.userlogin.view.SubmitButton;
import com.prirator.xyz.business.userlogin.view.VCodeTextView;

import java.util.HashMap;

public class OtherPhoneLoginActivity extends LBaseActivity implements View.OnClickListener, FormViewIF, MobileCodeViewIF {

	private EditText etPhoneNum;
	private EditText etVerificationCode;
	private LoginAgreeMentView agreementView;
	private SubmitButton btLogin;
	private VCodeTextView vCodeTextView;
	private TextView gotoSignUpText;  //  注册

	/**
	 * Both presenters are created along with the activity, but their onAttach(this) calls happen
	 * only in initData.
	 */
	private LoginPhoneCodePresenter phoneCodePresenter = new LoginPhoneCodePresenter();
	private MobileCodePresenter mobileCodePresenter = new MobileCodePresenter();

	@Override
	public int bindLayoutId() {
		return R.layout.ul_activity_other_login;
	}

	@Override
	public void initView() {
		etPhoneNum = (EditText) fv(R.id.etUserName);
		etVerificationCode = (EditText) fv(R.id.etVerificationCode);//验证码
		btLogin = (SubmitButton) fv(R.id.btLogin);
		vCodeTextView = (VCodeTextView) fv(R.id.tvGetVCode);//验证码

		// bindWatchView returns the button itself, which is why the two calls can be chained.
		btLogin.bindWatchView(etPhoneNum).bindWatchView(etVerificationCode);
		btLogin.setOnClickListener(this);
		vCodeTextView.setOnClickListener(this);

		gotoSignUpText = (TextView) fv(R.id.etGotoSignUp);
		gotoSignUpText.setOnClickListener((View v)->{
			RegisterActivity.gotoMe(OtherPhoneLoginActivity.this);
			// The 500 ms delay keeps this page open while the sign-up page starts, then finishes
			// it so Back from sign-up does not return here.
			new Handler().postDelayed(()->{
				finish();
			},500);
		});

		agreementView = (LoginAgreeMentView) fv(R.id.etUserPrivacy);

		initListener();
	}

	@Override
	public void initData(IGetPagerData data) {
		phoneCodePresenter.onAttach(this);
		mobileCodePresenter.onAttach(this);
		// gotoMe adds no extras, so the field is filled only when a caller builds its own intent
		// carrying "phoneNum".
		String phone = getIntent().getStringExtra("phoneNum");
		if(!TextUtils.isEmpty(phone)){
			etPhoneNum.setText(phone);
		}
	}

	public static void gotoMe(Context context){
		Intent intent = new Intent(context, OtherPhoneLoginActivity.class);
		context.startActivity(intent);
	}

	private void initListener() {
		//电话号码输入框
		etPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 实时监听
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: "13800001111" has 11 characters and starts with "1", so the get-code
				// view is enabled only if getCurrTime() is 0. "1380000111" (10 characters) or
				// "23800001111" disables it, and so does any edit while getCurrTime() is nonzero.
				String phoneNum = etPhoneNum.getText().toString();
				if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11
						&& phoneNum.startsWith("1") && vCodeTextView.getCurrTime() == 0) {
					vCodeTextView.setEnabled(true);
				} else {
					vCodeTextView.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}


	@Override
	protected INavigatorManager createNavigatorManager() {
		LoginNavigator loginNavigator = new LoginNavigator(this);
		loginNavigator.setCenterText("其他手机号登录");
		loginNavigator.setBackNavigatorItem(new BackNavigatorItem(this){
				@Override
				public View.OnClickListener getClickListener() {
					return (v)->{
						// Logs the close event first, then falls through to the activity's normal
						// back handling.
						GlobalServiceManager.getService(IBuriedPointService.class)
								.logEvent("app_022",null,"页面关闭按钮",null);
						
						OtherPhoneLoginActivity.this.onBackPressed();
					};
				}
		});
		return new NavigatorManager(loginNavigator);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btLogin) {
			// The agreement check comes first, so with the box unchecked nothing is logged or
			// submitted; a toast is shown instead.
			if (!agreementView.getAgree()) {
				Toast.makeText(this, "请先阅读并勾选相关协议", Toast.LENGTH_SHORT).show();
				return;
			}

			GlobalServiceManager.getService(IBuriedPointService.class)
					.logEvent("app_023",null,"登录按钮",null);
			
			phoneCodePresenter.formSubmit();
		} else if (id == R.id.tvGetVCode) {

			GlobalServiceManager.getService(IBuriedPointService.class)
					.logEvent("app_021",null,"获取验证码",null);
			
			// Sends the field text exactly as typed. A disabled view delivers no clicks, so the
			// watcher above controls when this branch can run.
			mobileCodePresenter.sendMsgVCode(etPhoneNum.getText().toString());
		}
	}


	@Override
	public void startCountDown() {
		// Callback from the MobileCodeViewIF contract; the timer itself runs inside VCodeTextView.
		vCodeTextView.startCountDown();
	}

	@Override
	public HashMap<String, Object> getFormData() {
		// Each call builds a new map from the current field text. An empty field gives an empty
		// string, not null.
		HashMap<String,Object> map = new HashMap<>();
		map.put("mobile",etPhoneNum.getText().toString());
		map.put("mobileVerifyCode",etVerificationCode.getText().toString());
		return map;
	}
}
