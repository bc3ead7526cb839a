/*
 * Submits the bind-account form in one of two ways, chosen by the form's loginSource flag: as a
 * login through ILoginService, or as a bind using the LOGIN_TYPE_MOBILE_VERIFY_CODE_APP key. A
 * successful login or bind shows the success view and closes the activity two seconds later. A
 * failed bind shows the server message in a dialog, and every bind result goes to
 * BindAccountManager.
 */
package com.prirator.xyz.business.userlogin.mvp.p;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.UserInfo;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.views.AnXinBaseDialog;
import com.prirator.xyz.business.userlogin.mvp.m.BindAccountManager;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.impl.LoginModeImpl;
import com.prirator.xyz.business.userlogin.mvp.v.BindAccountViewIF;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.HashMap;

/**
 * 绑定账户
 */
public class BindAccountPresenter extends FormDataSubmitPresenter<BindAccountViewIF> {
	private static final String TAG = "BindAccountPresenter";

	@Override
	public void formSubmit() {
		if (!isNetworked()) return;
		if (getMvpView() != null) {
			HashMap map = getMvpView().getFormData();
			//	loginSource为true时走登录流程，否则走绑定流程
			boolean loginSource = (boolean) map.get("loginSource");
			// getFormData must supply a Boolean loginSource, since a missing entry fails the
			// unboxing cast above; the flag is removed so it is not sent with the form.
			map.remove("loginSource");

			Activity activity = (Activity) getMvpView().getCurrContext();

			if (loginSource) {
				// The default key is LOGIN_TYPE_MANDATORY_APP; a non-empty thirdUserBindToken in
				// the form switches to the mobile verify-code type.
				AuthLoginKey loginKey = AuthLoginKey.LOGIN_TYPE_MANDATORY_APP;
				//	如果有第三方token的话，使用手机验证码登录方式
				if (map.get("thirdUserBindToken") != null && ((String) map.get("thirdUserBindToken")).length() > 0) {
					loginKey = AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP;
				}
				GlobalServiceManager.getService(ILoginService.class).login(activity, loginKey, map, data -> {
					getMvpView().showBindSuccessView();
					// The delay keeps the success view visible before the activity closes.
					new Handler().postDelayed(() -> {
						activity.finish();
					}, 2000);
				});
			}
			else {
				GlobalServiceManager.getService(ILoginService.class).bind(activity, AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP, map, (ret, msg) -> {
					if (ret) {
						getMvpView().showBindSuccessView();
						new Handler().postDelayed(() -> {
							activity.finish();
						}, 2000);
					} else {
						// The dialog is shown on the currently registered activity, not on the one
						// captured above.
						AnXinBaseDialog dialog = new AnXinBaseDialog(ActivityRegisterUtil.getCurrentActivity());
						dialog.setMessageContent(msg).setButtonTwoText("\u77e5\u9053\u4e86").setButtonTwoCallBack((v) -> {
							dialog.hidden();
						}).show();
					}

					//	通知绑定结果
					BindAccountManager.getInstance().doCallBack("onBind", ret);

				});
			}
		}
	}

	/**
	 * 获取第3方用户信息
	 */
	public void getThirdUserInfo() {
		final LoginModeImpl loginModeIF = new LoginModeImpl();
		HashMap<String, String> map = new HashMap<>(4);
		// Nothing happens when no account is stored, so the view keeps its earlier third-party
		// info.
		if (loginModeIF.getUserInfo() != null) {
			UserInfo userInfo = loginModeIF.getUserInfo().getUser();
			map.put("thirdUserId", userInfo.getThirdUserId());
			map.put("loginId", userInfo.getLoginId());
			// With a third-party id the profile is fetched from the server; without one, only the
			// cached high-definition head image URL is shown.
			if (!TextUtils.isEmpty(userInfo.getThirdUserId())) {
				loginModeIF.sendRequest("/api/login/third/user/get", new IRequestParams(map), new CommonResultCallBack<Response>(new JsonParseToBean(Response.class)) {
					@Override
					public void callBack(boolean result, String msg) {
						super.callBack(result, msg);
						// The raw reply text is parsed again here; only data.thirdUserInfo is
						// used, and a missing object at either level leaves the view unchanged.
						JSONObject jo = JSONObject.parseObject(msg);
						if (jo != null && jo.getJSONObject("data") != null) {
							JSONObject thirdUserInfo = jo.getJSONObject("data").getJSONObject("thirdUserInfo");
							if (getMvpView() != null && thirdUserInfo != null) {
								getMvpView().setThirdUserInfo(thirdUserInfo);
							}
						}
					}
				});
			} else {
				JSONObject thirdUserInfo = new JSONObject();
				thirdUserInfo.put("thirdHeadUrl", userInfo.getHeadUrlHD());
				if (getMvpView() != null) {
					getMvpView().setThirdUserInfo(thirdUserInfo);
				}
			}

		}
	}
}
