/*
 * Checks who may ask for an SMS code and what a wrong code gets. The get-code button is expected
 * to be enabled only for a well-formed mobile. A half-dragged captcha sends nothing. A wrong code
 * is refused while the right one still logs in. A mobile already held by another account gets no
 * binding code. Each test opens its page from the intent the app starts and reads sent codes from
 * the server's AccountApi.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.captcha;
import static com.prirator.xyz.business.userlogin.Screens.dialogTexts;
import static com.prirator.xyz.business.userlogin.Screens.drag;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.runFor;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;
import com.prirator.xyz.business.userlogin.activity.NewBindMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountApi;

/** The SMS code: who may ask for one, and what a wrong one gets. */
@RunWith(RobolectricTestRunner.class)
public class CodeRulesTest extends LoginTestBase {

    @Test
    public void codeIsAskedOnlyForAMobileNumberAndOnlyAfterTheCaptcha() {
        LoginForPhoneCodeActivity.gotoMe(host);
        LoginForPhoneCodeActivity page = open(LoginForPhoneCodeActivity.class);
        View getCode = page.findViewById(R.id.tvGetVCode);
        // Ten digits, then eleven digits starting with 2: neither is expected to enable the
        // button, while eleven digits starting with 13 does.
        type(page, R.id.etUserName, "1390000002");
        assertFalse(getCode.isEnabled());
        type(page, R.id.etUserName, "23900000021");
        assertFalse(getCode.isEnabled());
        type(page, R.id.etUserName, "13900000021");
        assertTrue(getCode.isEnabled());

        // A share of 0.5 moves the slider half its track, so the captcha is expected not to pass;
        // runFor gives any request a full second to show that none went out.
        drag(captcha(page, R.id.tvGetVCode), 0.5f);
        runFor(1000);

        assertNull(AccountApi.sentCode("13900000021"));
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneStillLogsIn() {
        LoginForPhoneCodeActivity.gotoMe(host);
        LoginForPhoneCodeActivity page = open(LoginForPhoneCodeActivity.class);
        type(page, R.id.etUserName, "13900000022");
        String code = getCode(page, R.id.tvGetVCode, "13900000022");
        tap(page, R.id.agreeBtn);

        // Picks a six-digit code that cannot equal the sent one, so the refusal can't come from a
        // lucky match.
        type(page, R.id.etVerificationCode, code.equals("000000") ? "111111" : "000000");
        tap(page, R.id.btLogin);
        await("the refusal is shown", () -> dialogTexts().contains("验证码错误"));
        assertFalse(loginService.isLogin());

        // The same page must still take the right code after a refusal.
        type(page, R.id.etVerificationCode, code);
        tap(page, R.id.btLogin);
        await("logged in", loginService::isLogin);
    }

    /** A mobile belongs to one account: no code to bind it to another. */
    @Test
    public void mobileOfAnotherAccountGetsNoCodeForBinding() {
        AccountApi.addUser("13900000023", "secret23");
        AccountApi.addUser("13900000024", "secret24");
        logIn("13900000024", "secret24");
        host.startActivity(new Intent(host, NewBindMobileActivity.class));
        NewBindMobileActivity page = open(NewBindMobileActivity.class);
        type(page, R.id.et_phone, "13900000023");
        // 1.2 drags past the end of the track, as getCode does for a passing drag.
        drag(captcha(page, R.id.tv_getVCode), 1.2f);

        await("the refusal is shown", () -> "请确认手机号是否正确，如已使用该手机注册过账号，可直接登录。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountApi.sentCode("13900000023"));
        assertTrue(page.findViewById(R.id.tv_getVCode).isEnabled());
    }
}
