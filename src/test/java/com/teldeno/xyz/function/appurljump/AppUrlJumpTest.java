/*
 * Tests the app's URL jumps through the registered IPagerJumpService, and the home's handling of
 * pushed messages. Each test gets a fresh FragmentActivity host. Pages.started takes the next
 * activity started from a given activity, and assertOpened checks its class and string extras.
 * Mall jumps made while logged out open the login page first and go on after a login as a user
 * added to the server. The home test listens on the React context for NavigateEvent to see pages
 * opened inside the home.
 */
package com.teldeno.xyz.function.appurljump;

import static com.prirator.xyz.ui.general.Pages.await;
import static com.prirator.xyz.ui.general.Pages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReadableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IPagerJumpService;
import com.prirator.xyz.business.intergralmall.ui.activity.IntergralMallGiftActivity;
import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.prirator.xyz.ui.main.InformationDetailsActivity;
import com.prirator.xyz.ui.main.MainActivity;
import com.prirator.xyz.ui.onlineReport.activity.CampencateDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.AccountApi;
import server.ReplacementServer;

/**
 * The app's URL jumps: the registered IPagerJumpService picks the jump of an xyz: URL by scheme and
 * authority; the home opens the page of a pushed message (XYZUtils.gotoDesignationPage).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUrlJumpTest {
    /**
     * The host and the service are fetched again before each test.
     */
    private Activity host;
    private IPagerJumpService jumps;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        jumps = GlobalServiceManager.getService(IPagerJumpService.class);
    }

    /**
     * The extras alternate name and expected value: "planId", "42" checks that
     * getStringExtra("planId") is "42". An odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    private static void assertOpened(Intent page, Class<? extends Activity> type, String... extras) {
        assertEquals(type.getName(), page.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2)
            assertEquals(extras[i], extras[i + 1], page.getStringExtra(extras[i]));
    }

    @Test
    public void anXyzUrlOpensThePageItNamesWithItsParametersAndAnUnknownOneIsNotTaken() {
        // The product URL opens XReactActivity on ProductDetailPage, with productID passed on as
        // planId and from as productFrom.
        assertTrue(jumps.jump(host, "xyz://product?productID=42&from=QRCode"));
        assertOpened(started("the product", host), XReactActivity.class, "pageName", "ProductDetailPage", "planId", "42", "productFrom", "QRCode");

        assertTrue(jumps.jump(host, "xyz://page?android=" + InformationDetailsActivity.class.getName()));
        assertOpened(started("the common page", host), InformationDetailsActivity.class);

        // jump() answers false for an unknown authority and for a scheme other than xyz, and
        // starts nothing for either.
        assertFalse(jumps.jump(host, "xyz://coupon?id=1"));
        assertFalse(jumps.jump(host, "https://product?productID=42"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theMallsJumpsAskForALoginFirstAndGoOnOnceLoggedIn() {
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        // Logging out first makes the mall jump go through the login.
        login.loginOut();
        assertTrue(jumps.jump(host, "xyz://giftDetail?giftId=3001&promotActivityIdEn=P3001"));
        assertOpened(started("the login page", host), LoginForPhoneCodeActivity.class);

        AccountApi.addUser("13900030001", "jump0001");
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", "13900030001");
        params.put("password", "jump0001");
        // After the account login succeeds, the waiting giftDetail jump goes on to
        // PMGiftDetailPage with its giftId.
        login.login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, null);
        assertOpened(started("the gift's detail after the login", host), XReactActivity.class, "pageName", "PMGiftDetailPage", "giftId", "3001");

        // Now logged in, the gift list opens directly with both query parameters as extras.
        assertTrue(jumps.jump(host, "xyz://allGifts?classKey=card&orderType=2"));
        assertOpened(started("the gift list", host), IntergralMallGiftActivity.class, "classKey", "card", "orderType", "2");
    }

    @Test
    public void theHomeOpensThePageOfAPushedMessage() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        List<ReadableMap> navigations = new ArrayList<>();
        // The listener records each NavigateEvent payload. It is added before any intent so that
        // no event is missed.
        SysApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .addDeviceEventListener((name, data) -> {
                    if ("NavigateEvent".equals(name))
                        navigations.add((ReadableMap) data);
                });

        // a React Native page opens within the home's React instance
        home.newIntent(new Intent().putExtra("extra", "{\"type\":\"3\",\"id\":\"77\"}"));
        await("the product page", () -> navigations.size() == 1);
        assertEquals("ProductDetailPage", navigations.get(0).getString("pageName"));
        assertEquals("77", navigations.get(0).getString("planId"));
        assertEquals(home.get().getPageId(), navigations.get(0).getString("targetPageId"));

        // Type 17 starts CampencateDetailActivity, with the message's id under claimisId.
        home.newIntent(new Intent().putExtra("extra", "{\"type\":\"17\",\"id\":\"C9\"}"));
        assertOpened(started("the claim", home.get()), CampencateDetailActivity.class, "claimisId", "C9");

        // Type 4 starts WebViewActivity, with the message's url under jumpUrl.
        home.newIntent(new Intent().putExtra("extra", "{\"type\":\"4\",\"url\":\"https://m.mivaro.cn/news/1.html\"}"));
        assertOpened(started("the web page", home.get()), WebViewActivity.class, "jumpUrl", "https://m.mivaro.cn/news/1.html");
    }
}
