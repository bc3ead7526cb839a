/*
 * Logs in with the form's phone verification code through ILoginService and closes the activity
 * once the login callback fires; nothing is sent when isNetworked reports no network.
 */
package com.prirator.xyz.business.userlogin.mvp.p;

import android.app.Activity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.mvp.v.FormViewIF;

/**
 * 手机验证码登录
 */
public class LoginPhoneCodePresenter extends FormDataSubmitPresenter<FormViewIF>{
	@Override
	public void formSubmit() {
		if (!isNetworked()) return;
		Activity activity = (Activity) getMvpView().getCurrContext();
		GlobalServiceManager.getService(ILoginService.class)
				.login(activity,AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP,getMvpView().getFormData(),data -> activity.finish());
	}
}
