package com.prirator.xyz.opensdk;

import static com.prirator.xyz.business.userlogin.Screens.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import server.AccountApi;

/**
 * What the tests of the outside integrations do as a user and as Android: log in through the app's
 * login service, open the screen the app started, and wait for answers from other threads.
 */
public final class OutsideApp {
    private OutsideApp() {
    }

    /** Adds an account to the replacement server and logs it in from the screen; answers its login id. */
    public static String logIn(Activity screen, String mobile, String password) {
        String loginId = AccountApi.addUser(mobile, password);
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", mobile);
        params.put("password", password);
        login.login(screen, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> { });
        await("logged in", () -> login.isLogin() && loginId.equals(login.getLoginId()));
        return loginId;
    }

    /** The next activity the app started, built from its intent as Android would. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
