/*
 * Covers changing the bound mobile as started from JS through the React page bridge, and what
 * happens when the binding request fails. After a password login, the old mobile must first pass a
 * code check on the check page. After a code login to that mobile, the bridge goes straight to the
 * new-mobile page. The test instance subscribes to EventBus for BindMobileEvent only while the
 * first test runs. The failing case points the http layer at a closed port and puts the
 * replacement server back afterwards.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.prirator.xyz.baselibrary.provideBeans.event.BindMobileEvent;
import com.prirator.xyz.business.userlogin.activity.ChangeMobileActivity;
import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;
import com.prirator.xyz.business.userlogin.activity.NewBindMobileActivity;
import com.prirator.xyz.function.rn.bridge.PageBridge;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.SysApplication;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest extends LoginTestBase {
    /**
     * Mobiles from BindMobileEvent posts, collected only while this instance is registered with
     * EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onBindMobile(BindMobileEvent event) {
        events.add(event.getMobile());
    }

    /**
     * JS opens the phone verification of the bound mobile; after a password login the server's
     * login record check has the code to the old mobile prove who it is, the code to the new one binds it.
     */
    @Test
    public void oldMobileIsCheckedThenTheNewOneIsBound() {
        AccountApi.addUser("13400000007", "secret7");
        logIn("13400000007", "secret7");
        // Registered after the login, so only events from the mobile change are collected.
        EventBus.getDefault().register(this);

        showPhoneVerification("13400000007");
        ChangeMobileActivity checkPage = open(ChangeMobileActivity.class);
        type(checkPage, R.id.et_verificationCode, getCode(checkPage, R.id.tv_getVCode, "13400000007"));
        tap(checkPage, R.id.bt_change);
        NewBindMobileActivity page = open(NewBindMobileActivity.class);
        // The check page closes only after it has opened the new-mobile page, which is why the two
        // waits come in this order.
        await("the check page closes", checkPage::isFinishing);

        type(page, R.id.et_phone, "13400000077");
        type(page, R.id.et_verificationCode, getCode(page, R.id.tv_getVCode, "13400000077"));
        tap(page, R.id.bt_change);

        await("the page closes", page::isFinishing);
        // Unregistered before asserting, so events from the logout and the new login that follow
        // are not collected.
        EventBus.getDefault().unregister(this);
        // Exactly one event is expected, carrying the new mobile.
        assertEquals("[13400000077]", events.toString());
        assertEquals("手机号码已修改成功", ShadowToast.getTextOfLatestToast());
        loginService.loginOut();
        // The old password still works with the new mobile, so the change kept the account.
        logIn("13400000077", "secret7");
    }

    /** A login by a code to the bound mobile has just proved it: the check sends JS's verification straight to binding a new one. */
    @Test
    public void afterACodeLoginToTheMobileANewOneIsBoundAtOnce() {
        AccountApi.addUser("13400000008", "secret8");
        loginService.gotoLoginPage(host);
        // Runs pending work so the login page has been started before open looks for it.
        Screens.idle();
        LoginForPhoneCodeActivity login = open(LoginForPhoneCodeActivity.class);
        type(login, R.id.etUserName, "13400000008");
        type(login, R.id.etVerificationCode, getCode(login, R.id.tvGetVCode, "13400000008"));
        tap(login, R.id.agreeBtn);
        tap(login, R.id.btLogin);
        await("logged in", loginService::isLogin);
        // Waits for the login's saves before the bridge call.
        Screens.savesDone();

        showPhoneVerification("13400000008");
        // Here no check page appears: open expects the new-mobile page to be the next one.
        open(NewBindMobileActivity.class);
    }

    /** The binding's request gets no answer: the page stays and says that the change failed. */
    @Test
    public void aBindingTheServerDoesNotAnswerIsReportedAsFailed() throws IOException {
        host.startActivity(new Intent(host, NewBindMobileActivity.class));
        NewBindMobileActivity page = open(NewBindMobileActivity.class);
        type(page, R.id.et_phone, "18100000052");
        type(page, R.id.et_verificationCode, "123456");
        int closedPort;
        // Binds a free port and closes it at once, so requests to it are very likely refused and
        // get no answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RequestUtil.setHostPort(new CommonHostPort("http://127.0.0.1", String.valueOf(closedPort)));
        try {
            tap(page, R.id.bt_change);
            await("the failure is shown", () -> "手机号码修改失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // In finally, so later tests reach the replacement server even when the wait above
            // fails.
            RequestUtil.setHostPort(new CommonHostPort("http://127.0.0.1", String.valueOf(ReplacementServer.get().port())));
        }
        assertFalse(page.isFinishing());
    }

    /** What JS on a React page calls to open the phone verification of a bound mobile. */
    private static void showPhoneVerification(String mobile) {
        // Building a React page gives the app a current React context whose native modules can be
        // looked up.
        Robolectric.buildActivity(XReactActivity.class, new Intent(SysApplication.getInstance(), XReactActivity.class)
                .putExtra("pageName", "MemberChannelPage")).setup();
        // Calls the page bridge as JS would, passing the mobile and mobileStatus true; the
        // callback's arguments are ignored.
        SysApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(PageBridge.class)
                .showPage("PhoneVerificationPage", JavaOnlyMap.from(Map.of("phoneNum", mobile, "mobileStatus", true)), args -> { });
    }
}
