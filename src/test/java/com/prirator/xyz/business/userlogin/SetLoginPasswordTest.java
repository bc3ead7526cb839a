/*
 * Sets the password of an account added with none. The page is opened for that mobile, and the
 * same new password is typed twice and submitted. The test expects the page to close with the user
 * logged in under the server's id, then logs out and logs in again with the new password to show
 * the server took it.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;

import com.prirator.xyz.business.userlogin.activity.SetLoginPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class SetLoginPasswordTest extends LoginTestBase {

    @Test
    public void newPasswordIsSetTheUserIsLoggedInAndThePageCloses() {
        String loginId = AccountApi.addUser("13600000004", null);
        SetLoginPasswordActivity.gotoMe(host, "13600000004");
        SetLoginPasswordActivity page = open(SetLoginPasswordActivity.class);

        type(page, R.id.etPassword1, "newpass4");
        type(page, R.id.etPassword2, "newpass4");
        tap(page, R.id.btSubmit);

        await("the page closes", page::isFinishing);
        await("the user is logged in", loginService::isLogin);
        assertEquals(loginId, loginService.getLoginId());
        loginService.loginOut();
        logIn("13600000004", "newpass4");
    }
}
