/*
 * Follows a password login that starts from gotoLoginPage with an action held for after the login.
 * The code login page comes first, then gotoAccountLogin switches to LoginActivity, where the form
 * is filled and sent. The test then expects the page to finish, the held action to run, the token
 * and user to be stored, and the listener to hear exactly one change: true with the new login id.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirator.xyz.business.userlogin.activity.LoginActivity;
import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends LoginTestBase {

    @Test
    public void loginStoresTheTokenAndUserTellsListenersClosesThePageAndRunsTheHeldAction() {
        AccountApi.addUser("13800000001", "secret1");
        List<String> heard = new ArrayList<>();
        loginService.registerLoginStatusChangedListener((status, loginId) -> heard.add(status + " " + loginId));
        List<String> actions = new ArrayList<>();

        loginService.gotoLoginPage(host, () -> actions.add("held action"));
        Screens.idle();
        // The code login page must be started first; open also drains the started-intent queue, so
        // the next open finds LoginActivity's intent.
        open(LoginForPhoneCodeActivity.class);
        loginService.gotoAccountLogin(host);
        LoginActivity page = open(LoginActivity.class);
        type(page, R.id.etUserName, "13800000001");
        type(page, R.id.etPassword, "secret1");
        tap(page, R.id.agreeBtn);
        tap(page, R.id.btLogin);

        await("the page closes", page::isFinishing);
        await("the held action runs", () -> !actions.isEmpty());
        assertTrue(loginService.isLogin());
        assertNotNull(loginService.getToken());
        assertEquals("13800000001", loginService.getLoginData().getUser().getMobile());
        assertEquals(1, heard.size());
        assertEquals("true " + loginService.getLoginId(), heard.get(0));
    }
}
