/*
 * Tests the WeChat entry activities. Before each test WeChatApp.install() makes WeChat present. A
 * service of the app sends a request, WeChatApp.request() takes the intent it sent, and
 * WeChatApp.answer() delivers the reply to the named entry activity. A cancelled payment must
 * reach the pay callback as false, and a cancelled sign-in must reach the login as a toast.
 */
package com.prirator.xyz.wxapi;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IPayService;
import com.prirator.xyz.opensdk.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.ReplacementServer;

/** The answers of WeChat (the stand-in of the app) come back through the app's wxapi entry activities. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntriesTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void weChatInstalled() throws ClassNotFoundException {
        // WeChat is installed before each test, as each test sends it a request.
        WeChatApp.install();
    }

    @Test
    public void aCancelledPaymentReachesThePayCallback() {
        // Only prepay_id is checked, after the request is read back.
        HashMap<String, Object> order = new HashMap<>();
        order.put("appId", "YOUR_WX_APP_ID");
        order.put("partnerid", "1900000109");
        order.put("prepay_id", "wx201410272009395522657a690389285100");
        order.put("nonceStr", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS");
        order.put("timeStamp", "1412000000");
        order.put("paySign", "C380BEC2BFD727A4B6845133519F3AD6");
        // The callback adds every result it receives, so the test can check both how many came and
        // their value.
        List<Boolean> paid = new ArrayList<>();
        GlobalServiceManager.getService(IPayService.class).openWeiXinPay(order, paid::add);

        Intent request = WeChatApp.request();
        PayReq pay = new PayReq();
        // PayReq.fromBundle reads the request's extras back, which shows that the order's
        // prepay_id was sent to WeChat.
        pay.fromBundle(request.getExtras());
        assertEquals("wx201410272009395522657a690389285100", pay.prepayId);
        // answer() returns the entry activity, which must finish once it has passed the result on.
        WXPayEntryActivity entry = WeChatApp.answer(request, WXPayEntryActivity.class);

        await("the pay callback hears", () -> !paid.isEmpty());
        // Exactly one callback came, and it reports the payment as not done.
        assertEquals(List.of(false), paid);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aCancelledWeChatSignInReachesTheLogin() {
        // A bare FragmentActivity is enough as the page the sign-in starts from.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalServiceManager.getService(ILoginService.class).thirdLogin(page, LoginType.weixin);

        // thirdLogin finishes the host page when it hands over to WeChat.
        await("the sign-in goes to WeChat", page::isFinishing);
        Intent request = WeChatApp.request();
        // The auth request asks WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);
        WeChatApp.answer(request, WXEntryActivity.class);

        await("the login hears", () -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
