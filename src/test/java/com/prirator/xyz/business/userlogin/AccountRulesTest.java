/*
 * Checks how the server treats the account's token, mobile and password, and how the app reacts
 * when the server refuses. Accounts are created straight on the replacement server with
 * AccountApi. Logins and pages go through the base class's loginService and host and the Screens
 * helpers, which type, tap and wait on the main looper. Some steps imitate a second device by
 * posting through the app's own signed http layer. Tests that change a password or mobile end by
 * logging out and back in, to show which credentials still work.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.runFor;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.userlogin.activity.BindAccountActivity;
import com.prirator.xyz.business.userlogin.activity.ChangeMobileActivity;
import com.prirator.xyz.business.userlogin.activity.NewBindMobileActivity;
import com.prirator.xyz.business.userlogin.activity.PhoneAlreadyBindActivity;
import com.prirator.xyz.business.userlogin.activity.SetLoginPasswordActivity;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.AccountApi;

/** The account's token, its mobile and its password: what the server refuses and what the app does then. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends LoginTestBase {

    /**
     * Without a token the user info (under /api/n/) is still answered; a token ended by setting
     * the password on another device makes the next user info request log the app out: the
     * app's token-invalid handler logs out and asks for a new login, then the login module's
     * answer to the user info (status 3) logs out again, when no user is left.
     */
    @Test
    public void userInfoWithoutTokenIsAnsweredAndAnEndedTokenLogsTheAppOut() {
        String loginId = AccountApi.addUser("13200000031", "secret31");
        HashMap<String, Object> user = new HashMap<>();
        user.put("loginId", loginId);
        // No one is logged in yet, so this user info request carries no token and is still
        // answered with the account's mobile.
        assertEquals("13200000031", post("/api/n/user/get", user).getUser().getMobile());

        logIn("13200000031", "secret31");
        List<String> heard = new ArrayList<>();
        // Registered after the login, so only the later status changes are recorded.
        loginService.registerLoginStatusChangedListener((status, id) -> heard.add(status + " " + id));
        HashMap<String, Object> password = new HashMap<>();
        password.put("loginName", "13200000031");
        password.put("password", "secret32");
        password.put("passwordTwo", "secret32");
        // Setting the password as another device would ends the token the app holds.
        post("/api/user/mobile/setPassWord", password);

        // Passing true makes the app request the user info again, and that request meets the ended
        // token.
        loginService.getLoginData(true, data -> { });

        await("logged out", () -> !loginService.isLogin());
        assertNull(loginService.getToken());
        // Two logout events: the first carries the user's login id, and the second carries an
        // empty id because no user is left by then.
        assertEquals("[false " + loginId + ", false ]", heard.toString());
        assertTrue(Screens.dialogTexts().contains("登录已失效，请重新登录"));
    }

    /** A request through the app's signed http layer, as another device would send it. */
    private static LoginResult post(String path, HashMap<String, Object> params) {
        // A one-element array lets the anonymous callback hand its result out. await returns only
        // once a non-null result has arrived.
        LoginResult[] answer = {null};
        RequestUtil.post(new CommonRequest(path, new IRequestParams(params)),
                new CommonResultCallBack<LoginResult>(new JsonParseToBean<>(LoginResult.class)) {
                    @Override
                    protected void callBack(boolean success, String content, LoginResult result) {
                        answer[0] = result;
                    }
                });
        await("the server answers " + path, () -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void mobileOfAnotherAccountIsNamedOnBindingAndRefusedOnChange() {
        AccountApi.addUser("13200000033", "secret33");
        AccountApi.addUser("13200000034", "secret34");
        // The logged-in user is 13200000034, so 13200000033 belongs to another account in both
        // halves of the test.
        logIn("13200000034", "secret34");

        BindAccountActivity.gotoMe(host, false);
        BindAccountActivity bindPage = open(BindAccountActivity.class);
        type(bindPage, R.id.etUserName, "13200000033");
        type(bindPage, R.id.etVerificationCode, getCode(bindPage, R.id.tvGetVCode, "13200000033"));
        tap(bindPage, R.id.agreeBtn);
        tap(bindPage, R.id.btBindAccount);
        // Binding a mobile another account already owns leads to the already-bound page, which
        // names that mobile.
        PhoneAlreadyBindActivity boundPage = open(PhoneAlreadyBindActivity.class);
        assertEquals("13200000033", ((TextView) boundPage.findViewById(R.id.sns_name)).getText().toString());

        host.startActivity(new Intent(host, NewBindMobileActivity.class));
        NewBindMobileActivity changePage = open(NewBindMobileActivity.class);
        type(changePage, R.id.et_phone, "13200000033");
        // A fixed code is enough here: the expected refusal concerns the mobile being in use, and
        // the page must stay open.
        type(changePage, R.id.et_verificationCode, "123456");
        tap(changePage, R.id.bt_change);
        await("the refusal is shown", () -> "该手机号已被使用，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(changePage.isFinishing());
    }

    @Test
    public void wrongCodeForTheOldMobileOrUnequalPasswordsGoNoFurther() {
        AccountApi.addUser("13200000035", "secret35");
        logIn("13200000035", "secret35");
        host.startActivity(new Intent(host, ChangeMobileActivity.class).putExtra("phone", "13200000035"));
        ChangeMobileActivity checkPage = open(ChangeMobileActivity.class);
        String code = getCode(checkPage, R.id.tv_getVCode, "13200000035");
        // Uses a code sure to differ from the real one: if the real code is 000000 it sends
        // 111111, otherwise 000000.
        type(checkPage, R.id.et_verificationCode, code.equals("000000") ? "111111" : "000000");
        tap(checkPage, R.id.bt_change);
        await("the refusal is shown", () -> "用户手机号校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checkPage.isFinishing());

        SetLoginPasswordActivity.gotoMe(host, "13200000035");
        SetLoginPasswordActivity passwordPage = open(SetLoginPasswordActivity.class);
        type(passwordPage, R.id.etPassword1, "secret36");
        type(passwordPage, R.id.etPassword2, "secret37");
        tap(passwordPage, R.id.btSubmit);
        // Unequal passwords are caught on the page, so the toast is checked at once with no wait
        // for the server.
        assertEquals("密码与确认密码输入不一致！", ShadowToast.getTextOfLatestToast());
        // Gives the page half a second in which it could close or move on, so the following
        // assertion is meaningful.
        runFor(500);
        assertFalse(passwordPage.isFinishing());
        loginService.loginOut();
        // Logging in again with the old password shows that neither refused step changed the
        // account.
        logIn("13200000035", "secret35");
    }

    @Test
    public void aRefusedNewPasswordIsShownAndLogsNoOneIn() {
        // 13200000036 was never added to the server, so setting its password is refused.
        SetLoginPasswordActivity.gotoMe(host, "13200000036");
        SetLoginPasswordActivity page = open(SetLoginPasswordActivity.class);
        type(page, R.id.etPassword1, "secret36");
        type(page, R.id.etPassword2, "secret36");
        tap(page, R.id.btSubmit);
        await("the refusal is shown", () -> "登录名不存在".equals(ShadowToast.getTextOfLatestToast()));
        runFor(500);
        // The refused submission must not leave anyone logged in.
        assertFalse(loginService.isLogin());
        assertFalse(page.isFinishing());
    }
}
