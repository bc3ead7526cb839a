/*
 * Checks the password login's refusals on LoginActivity. For a wrong password and for an unknown
 * name, the test waits for the server's message in a dialog and expects the page to stay open with
 * no login. With an empty or blank field the login button stays disabled. With the agreement
 * unticked, a toast asks for it and no dialog follows.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.dialogTexts;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.runFor;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirator.xyz.business.userlogin.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountApi;

/** The password login's refusals: by the server, and before any request. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginTestBase {

    @Test
    public void wrongPasswordOrUnknownNameGetsTheServersMessageAndThePageStays() {
        AccountApi.addUser("13800000011", "secret11");
        loginService.gotoAccountLogin(host);
        LoginActivity page = open(LoginActivity.class);
        tap(page, R.id.agreeBtn);

        type(page, R.id.etUserName, "13800000011");
        type(page, R.id.etPassword, "secret12");
        tap(page, R.id.btLogin);
        await("the refusal is shown", () -> dialogTexts().contains("用户名或密码错误"));
        // Clears the recorded dialogs so the next await cannot match the first refusal's dialog.
        ShadowDialog.reset();

        // The password field keeps its wrong value; only the name changes, to one no user has.
        type(page, R.id.etUserName, "13800000012");
        tap(page, R.id.btLogin);
        await("the refusal is shown", () -> dialogTexts().contains("登录名不存在"));

        assertFalse(page.isFinishing());
        assertFalse(loginService.isLogin());
    }

    /** An unknown name: any request would bring the server's refusal. */
    @Test
    public void emptyFieldOrUntickedAgreementSendsNoRequest() {
        loginService.gotoAccountLogin(host);
        LoginActivity page = open(LoginActivity.class);
        type(page, R.id.etUserName, "13800000013");
        // This tap ticks the agreement; the later tap unticks it again.
        tap(page, R.id.agreeBtn);
        assertFalse(page.findViewById(R.id.btLogin).isEnabled());
        tap(page, R.id.btLogin);
        // Spaces only: the button is expected to stay disabled, so blank input counts as empty.
        type(page, R.id.etPassword, "   ");
        assertFalse(page.findViewById(R.id.btLogin).isEnabled());

        type(page, R.id.etPassword, "secret13");
        tap(page, R.id.agreeBtn);
        assertTrue(page.findViewById(R.id.btLogin).isEnabled());
        tap(page, R.id.btLogin);
        assertEquals("请先阅读并勾选相关协议", ShadowToast.getTextOfLatestToast());

        // Half a second of looper and real time for any request to answer; no dialog then means
        // none was sent.
        runFor(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
    }
}
