/*
 * Registers a mobile that no user has. From the code login page, the sign-up link opens
 * RegisterActivity and the code login page is expected to close. The mobile, its code and the
 * ticked agreement are then sent. The test expects the register page to close and the new account
 * to be logged in with that mobile.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;

import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;
import com.prirator.xyz.business.userlogin.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginTestBase {

    @Test
    public void aNewMobileRegistersWithItsCodeFromTheRegisterPage() {
        loginService.gotoLoginPage(host);
        Screens.idle();
        LoginForPhoneCodeActivity codePage = open(LoginForPhoneCodeActivity.class);
        tap(codePage, R.id.etGotoSignUp);
        RegisterActivity page = open(RegisterActivity.class);
        await("the code login page closes", codePage::isFinishing);

        type(page, R.id.etUserName, "13700000003");
        // getCode runs before type, after the mobile is already in its field, which the get-code
        // button needs in order to be enabled.
        type(page, R.id.etVerificationCode, getCode(page, R.id.tvGetVCode, "13700000003"));
        tap(page, R.id.agreeBtn);
        tap(page, R.id.btLogin);

        await("the page closes", page::isFinishing);
        await("the new account is logged in", loginService::isLogin);
        assertEquals("13700000003", loginService.getLoginData().getUser().getMobile());
    }
}
