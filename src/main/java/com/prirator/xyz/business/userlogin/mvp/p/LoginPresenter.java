/*
 * Drives the account-password login page. formSubmit logs in through ILoginService, then saves the
 * user's avatar URL for the login screen and closes the activity. initPageData fills the username
 * field from the stored list of logged-in users or from a passed phone value.
 */
package com.prirator.xyz.business.userlogin.mvp.p;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.common.ImageHost;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.UserInfo;
import com.prirator.xyz.baselibrary.provideServices.IDBService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.mvp.v.LoginViewIF;

import java.util.List;

/**
 * description: Login Activity Presenter
 */
public class LoginPresenter extends FormDataSubmitPresenter<LoginViewIF> {
	@Override
	public void formSubmit() {
		if (getMvpView()!=null){
			Activity activity = (Activity) getMvpView().getCurrContext();

			GlobalServiceManager.getService(ILoginService.class).login(activity, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, (getMvpView()).getFormData(),data -> {
				//	保存登录头像名称
				saveLoginName(data);
				activity.finish();
			});

		}
	}

	/**
	 * 保存登录头像名称
	 * @param loginData
	 */
	public void saveLoginName(LoginData loginData) {
		UserInfo userInfo = loginData.getUser();
		if (userInfo == null){return;}
		String iconName = userInfo.getHeadUrlHD();

		// Falls back from the HD head URL to the plain one; with neither, nothing is saved, and a
		// found path gets the image host prepended.
		if (TextUtils.isEmpty(iconName)){			//如果高清头像没有取默认头像
			iconName = userInfo.getHeadUrl();
		}
		if (TextUtils.isEmpty(iconName)){
			return;
		}
		iconName = ImageHost.appendHost(iconName);
		getMvpView().saveLoginName(iconName);
	}

	/**
	 * 初始化页面数据
	 * @param iGetPagerData
	 */
	public void initPageData(IGetPagerData iGetPagerData) {
		try {
			// Any failure here, including a missing service or view, is logged and stops the
			// remaining steps.
			List<String> list = GlobalServiceManager.getService(IDBService.class).getLoginedUserNames();		//获取已登录用户历史列表
			getMvpView().showHistoryNameButton(list);		//显示用户历史选择按钮
			if(list !=null && list.size()>0){
				// The first history entry is given as the fallback for the phone value.
				getMvpView().setUserName(iGetPagerData.getString("phone",list.get(0)));		//有历史账号时默认展示第一个
			}else{
				getMvpView().setUserName(iGetPagerData.getString("phone",""));			//没有历史账号时只使用传入的phone
			}
		}catch (Exception e){
			Log.e("\u8d26\u53f7\u521d\u59cb\u5316\u6570\u636e\u5f02\u5e38",e.toString());
		}
	}


}
