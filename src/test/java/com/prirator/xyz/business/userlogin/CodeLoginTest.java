/*
 * Drives the SMS-code login from start to finish. A user is added to the replacement server, the
 * login page is opened through the login service, the mobile is typed, a code is fetched through
 * the slider captcha, the agreement is ticked and login is tapped. The test then waits for the
 * page to finish and for the service to report a login, and checks that the login id is the one
 * the server gave the added user.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;

import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest extends LoginTestBase {

    /** One-tap login is not to be had, so the login page falls back to the SMS code login. */
    @Test
    public void codeSentAfterTheSliderCaptchaLogsInToTheAccountOfThatMobile() {
        String loginId = AccountApi.addUser("13900000002", "secret2");
        loginService.gotoLoginPage(host);
        Screens.idle();
        LoginForPhoneCodeActivity page = open(LoginForPhoneCodeActivity.class);

        type(page, R.id.etUserName, "13900000002");
        // getCode drags the captcha past its end, then waits for the button to go disabled, which
        // marks the code as sent.
        String code = getCode(page, R.id.tvGetVCode, "13900000002");
        type(page, R.id.etVerificationCode, code);
        tap(page, R.id.agreeBtn);
        tap(page, R.id.btLogin);

        await("the page closes", page::isFinishing);
        await("the login is stored", loginService::isLogin);
        assertEquals(loginId, loginService.getLoginId());
    }
}
