/*
 * Checks the bind page from its two entries: a third-party login the server does not know, and the
 * route opened by a logged-in user. Both fill the mobile and a code from the page's get-code
 * button, accept the agreement and bind. The tests then check the login state and the success
 * toast.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.business.userlogin.activity.BindAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTest extends LoginTestBase {

    /** A WeChat account the server does not know yet: the app asks for a mobile to bind it to. */
    @Test
    public void thirdPartyAuthResultIsBoundToTheMobileGivenOnTheBindPage() {
        AccountApi.addUser("13500000005", "secret5");
        HashMap<String, Object> authResult = new HashMap<>();
        authResult.put("authLoginCode", "wx-code-5");
        // The server knows no account for this auth code, so the login opens the bind page instead
        // of logging in. No callback is given.
        loginService.login(host, AuthLoginKey.LOGIN_TYPE_WEIXIN_APP, authResult, null);
        BindAccountActivity page = open(BindAccountActivity.class);

        type(page, R.id.etUserName, "13500000005");
        type(page, R.id.etVerificationCode, getCode(page, R.id.tvGetVCode, "13500000005"));
        // The agreement is accepted before the bind button is tapped.
        tap(page, R.id.agreeBtn);
        tap(page, R.id.btBindAccount);

        await("the account is logged in", loginService::isLogin);
        assertEquals("13500000005", loginService.getLoginData().getUser().getMobile());
        // A bind status of 1 for the third-party account shows the binding was stored on the
        // mobile's account.
        assertEquals(1, loginService.getLoginData().getUser().getThirdBindStatus().getWechat());
        await("the page closes after showing its success", page::isFinishing);
        // The success toast uses a custom view, so its text is read from the tip_text view inside
        // it.
        assertEquals("绑定成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_text)).getText());
    }

    @Test
    public void routeOpensTheBindPageWhichBindsANewMobileToTheLoggedInUser() {
        AccountApi.addUser("13500000006", "secret6");
        logIn("13500000006", "secret6");

        // The route opens the bind page for the current user, with no third-party result behind
        // it.
        ARouter.getInstance().build("/userLoginModule/mobile/bind").navigation(RuntimeEnvironment.getApplication());
        BindAccountActivity page = open(BindAccountActivity.class);
        type(page, R.id.etUserName, "13500000066");
        type(page, R.id.etVerificationCode, getCode(page, R.id.tvGetVCode, "13500000066"));
        tap(page, R.id.agreeBtn);
        tap(page, R.id.btBindAccount);

        await("the page closes after showing its success", page::isFinishing);
        assertEquals("绑定成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_text)).getText());
        loginService.loginOut();
        // Logging in with the new mobile and the old password shows the mobile was replaced on the
        // same account.
        logIn("13500000066", "secret6");
    }
}
