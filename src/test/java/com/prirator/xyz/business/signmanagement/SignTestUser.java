package com.prirator.xyz.business.signmanagement;

import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.mvp.m.LoginManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.AccountApi;

/**
 * The user of the sign tests, logged in through the login module (ILoginService) with an account
 * of the replacement server; the login module and the sign screen call the app module's own
 * services.
 */
final class SignTestUser {
    /** Numbers of the accounts, of a range that the other tests don't use. */
    private static final AtomicInteger mobiles = new AtomicInteger();

    private SignTestUser() {
    }

    /** No screen of an earlier test hears this test's login. */
    static void start() throws ReflectiveOperationException {
        // The screens of earlier tests still listen to the login module's LoginManager (one for
        // the whole run): a login of this test is heard by this test's screens only.
        Field listeners = LoginManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(LoginManager.getInstance())).clear();
    }

    /** Logs a new account in and returns its login id. */
    static String logIn() {
        String[] account = newAccount();
        logIn(account[0]);
        return account[1];
    }

    /** A new account of the replacement server: its mobile and its login id. */
    static String[] newAccount() {
        String mobile = String.format("1660808%04d", mobiles.incrementAndGet());
        return new String[]{mobile, AccountApi.addUser(mobile, "secret")};
    }

    /** Logs the account of the mobile in, as the login page does. */
    static void logIn(String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", mobile);
        params.put("password", "secret");
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        boolean[] done = {false};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login.login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true);
        SignScreen.await(() -> done[0] && login.isLogin() && mobile.equals(login.getLoginData().getUser().getMobile()));
    }

    /** Waits for the login module's saves. */
    static void done() throws InterruptedException {
        CountDownLatch saved = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        assertTrue(saved.await(10, TimeUnit.SECONDS));
    }
}
