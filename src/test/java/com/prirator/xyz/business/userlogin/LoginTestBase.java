package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

/**
 * The replacement server, the app module's services (AppModuleServices), no login left from an
 * earlier test, and a screen of the app to start the login module's pages from.
 */
abstract class LoginTestBase {
    ILoginService loginService;
    Activity host;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void appServices() {
        AppModuleServices.register();
        loginService = GlobalServiceManager.getService(ILoginService.class);
        loginService.loginOut();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The screens the test opened close (their code countdowns end with them); the app saves a
     * login on AsyncTask's serial executor: the last save ends with its test; then the app
     * module's services of the other tests come back.
     */
    @After
    public void backgroundSavesDone() throws InterruptedException {
        Screens.closeAll();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        AppModuleServices.restore();
    }

    /** Logs in with mobile and password as the login page does, through ILoginService. */
    void logIn(String mobile, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", mobile);
        params.put("password", password);
        boolean[] done = {false};
        loginService.login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true);
        await("logged in as " + mobile, () -> done[0] && loginService.isLogin());
    }
}
