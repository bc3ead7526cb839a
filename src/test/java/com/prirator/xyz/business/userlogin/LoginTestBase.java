package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.SYSUserManagerImp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import server.ReplacementServer;

/**
 * The replacement server, no login left from an earlier test, and a screen of the app to start
 * the login module's pages from.
 */
abstract class LoginTestBase {
    ILoginService loginService;
    Activity host;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    /**
     * Each test has an app of its own; the app's user manager keeps the app of the process it
     * started in, and a token-invalid notice is shown once a process: both as in a fresh start.
     */
    @Before
    public void appServices() throws ReflectiveOperationException {
        Field app = SYSUserManagerImp.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Constant.IS_TOKEN_VALID = true;
        loginService = GlobalServiceManager.getService(ILoginService.class);
        loginService.loginOut();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The screens the test opened close (their code countdowns end with them); the app saves a
     * login on AsyncTask's serial executor: the last save ends with its test.
     */
    @After
    public void backgroundSavesDone() {
        Screens.closeAll();
        Screens.savesDone();
    }

    /** Logs in with mobile and password as the login page does, through ILoginService. */
    void logIn(String mobile, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", mobile);
        params.put("password", password);
        boolean[] done = {false};
        loginService.login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true);
        await("logged in as " + mobile, () -> done[0] && loginService.isLogin());
        Screens.savesDone();
    }
}
