/*
 * Base for form presenters: subclasses implement formSubmit, and the shared getUserInfo and
 * loginSuccess finish a login. getUserInfo posts the user's loginId to the user-info endpoint and
 * passes a successful reply to loginSuccess. loginSuccess saves the reply, closes the account
 * pages, then tells RouteUrl and LoginManager to run actions that were waiting for login. A failed
 * request goes to handleError with its message.
 */
package com.prirator.xyz.business.userlogin.mvp.p;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.router.RouteUrl;
import com.prirator.xyz.business.userlogin.mvp.base.BaseMvpPresenter;
import com.prirator.xyz.business.userlogin.mvp.m.LoginManager;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;
import com.prirator.xyz.business.userlogin.mvp.m.impl.LoginModeImpl;
import com.prirator.xyz.business.userlogin.mvp.v.FormViewIF;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.HashMap;

/**
 * 提交表单的基类
 */
public abstract class FormDataSubmitPresenter<T extends FormViewIF> extends BaseMvpPresenter<T> {
	private static final String TAG = "FormDataSubmitPresenter";
	/**
	 * One model instance per presenter, used by loginSuccess to save the reply; getUserInfo
	 * creates its own instance instead.
	 */
	private LoginModeImpl loginModeIF = new LoginModeImpl();

	/**
	 * 账户业务数据及登陆
	 * @return
	 */
	public LoginModeImpl getLoginModeIF() {return loginModeIF;}

	/**
	 * 提交表单入口
	 */
	public abstract void formSubmit();

	/**
	 * 请求用户信息
	 * @param loginResult
	 */
	public void getUserInfo(LoginResult loginResult, boolean isNoticRefersh) {
		HashMap map = new HashMap();
		String loginId = null;
		// A reply without a user section is logged, and the request still goes out with a null
		// loginId.
		try {
			loginId = loginResult.getUser().getLoginId();
		}catch (NullPointerException e){
			XyzLogger.e(TAG,"\u7a7a\u6307\u9488\u5f02\u5e38",e);
		}

		map.put("loginId", loginId);
		IRequestParams requestParams = new IRequestParams(map);
		LoginModeImpl mode = new LoginModeImpl();
		mode.sendRequest("/api/n/user/get", requestParams, new CommonResultCallBack<LoginResult>(new JsonParseToBean<LoginResult>(LoginResult.class)) {
			@Override
			protected void callBack(boolean success, String desc, LoginResult result) {
				super.callBack(success, desc, result);
				FormViewIF iMvpView = (FormViewIF) getMvpView();
				if (isNoticRefersh && iMvpView!=null){
					iMvpView.dismissProgress();
				}
				if (success) {
					loginSuccess(result);
				}else{
					handleError(desc);
				}
			}
		});
	}

	/**
	 * 登陆成功的逻辑
	 * 1.保存账号信息，并同步到本地缓存
	 * 2.清空账号相关页面栈
	 * 3.执行用户等待执行的操作或者入口
	 * @param loginResult 用户信息
	 */
	public void loginSuccess(LoginResult loginResult) {
		// saveLoginInfo runs on a background task, so the steps below may run before LoginManager
		// and the cache hold the new reply.
		getLoginModeIF().saveLoginInfo(true, loginResult);
		//关闭账号相关页面
		FormViewIF iMvpView = (FormViewIF) getMvpView();
		if (iMvpView!=null){
			iMvpView.finishActivityAll();
		}
		RouteUrl.getInstance().notifyExecuteAction(new Boolean(true));
		LoginManager.getInstance().doAction("login");//执行等待登陆成功后的行为
	}
}
