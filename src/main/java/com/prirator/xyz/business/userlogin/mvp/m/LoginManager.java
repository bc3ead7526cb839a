/*
 * Process-wide holder of login state: the current LoginResult, post-login actions keyed by a mark,
 * and listeners told of login and logout. An action stored under a mark runs only when doAction is
 * called with that mark, once, on the main thread 500 ms later. Listeners are notified in
 * registration order.
 */
package com.prirator.xyz.business.userlogin.mvp.m;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginManager {
	private static LoginManager instance;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private Map<String, ILoginService.LoginAction> map = new HashMap<>();
	private List<ILoginService.LoginStatusChangedListener> listeners = new ArrayList<>();

	private ILoginService.LoginAction loginAction;

	private LoginResult loginResult;

	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	/**
	 * Only clears the stored result; listeners are told separately through notifyLogoutSuccess.
	 */
	public void loginOut() {
		loginResult = null;
	}

	public void setLoginAction(ILoginService.LoginAction loginAction) {
		this.loginAction = loginAction;
	}

	/**
	 * One action per mark; registering again replaces the earlier one.
	 */
	public void registerAction(String mark, ILoginService.LoginAction loginAction) {
		map.remove(mark);
		map.put(mark, loginAction);
	}

	/**
	 * No duplicate check, so a listener added twice is notified twice.
	 */
	public void registerLoginStatusChangeListener(ILoginService.LoginStatusChangedListener loginStatusChangedListener) {
		listeners.add(loginStatusChangedListener);
	}

	public void unregisterLoginStatusChangeListener(ILoginService.LoginStatusChangedListener loginStatusChangedListener) {
		listeners.remove(loginStatusChangedListener);
	}

	public void removeAction(String mark) {
		map.remove(mark);
	}

	public void removeAll() {
		map.clear();
	}

	public void doAction(String mark) {
		if (map.containsKey(mark)) {
			if (map.get(mark) != null) {
				ILoginService.LoginAction loginAction = map.get(mark);
				// The action is held in a local before the entry is removed, so removing it right
				// after does not cancel the delayed call.
				new Handler(Looper.getMainLooper()).postDelayed(() -> loginAction.loginSuccess(), 500);
			}
			map.remove(mark);
		}
	}

	public void notifyLoginSuccess(String accountName) {
		for (ILoginService.LoginStatusChangedListener loginStatusChangedListener : listeners) {
			loginStatusChangedListener.onLoginStatusChanged(true, accountName);
		}
	}

	public void notifyLogoutSuccess(String accountName) {
		for (ILoginService.LoginStatusChangedListener loginStatusChangedListener : listeners) {
			loginStatusChangedListener.onLoginStatusChanged(false, accountName);
		}

		// After the listeners, emits KeFuBadgeNumChangeNotify with "0" to JavaScript, but only
		// once React Native has started creating its context and one exists; otherwise the event
		// is skipped. The app context must be a ReactApplication, or the cast throws.
		ReactInstanceManager reactInstanceManager =
				((ReactApplication)GlobalServiceManager.getService(IAppService.class).getAppContext())
						.getReactNativeHost().getReactInstanceManager();
		if (reactInstanceManager.hasStartedCreatingInitialContext()) {
			ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
			if (reactContext != null) {
				reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
						.emit("KeFuBadgeNumChangeNotify", "0");
			}
		}
	}
}
