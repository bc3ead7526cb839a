/*
 * Drives the order-collection screens through Robolectric against a server started once for the
 * class, and closes every open screen after each test. The first test logs in and seeds the server
 * with unlinked orders for two mobiles. It then opens the page by its router path and follows the
 * reminder dialog, the mobile switch, the SMS code checks and the result dialog, ending with the
 * server's set of unlinked mobiles. The second test checks that the not-to-be-reminded count is
 * kept on the device per logged-in user, and that closing the warning reaches the server.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.dialogTexts;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirator.xyz.R;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.ui.PolicyScreens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import server.AccountApi;
import server.PolicyApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCollectionJobsTest {

    @BeforeClass
    public static void startServer() {
        // The call is made for its effect of starting the server; one server serves every test of
        // the class.
        ReplacementServer.get();
    }

    @After
    public void close() {
        // Closing all screens after each test keeps a page left by one test from being picked up
        // by open() in the next.
        Screens.closeAll();
    }

    @Test
    public void theOrdersOfOtherMobilesAreListedAndLinkedWithTheMobilesCode() {
        // The returned login id is the key under which the server keeps this user's unlinked
        // orders, read back by the checks below.
        String loginId = PolicyScreens.logIn("13900030002", "policy02");
        PolicyApi.addUnlinkedOrders(loginId, "13700001111", "13700002222");
        // The page is started by its route with the application as context; open() then takes the
        // activity that was started.
        ARouter.getInstance().build(Uri.parse("/appModule/order/collection")).navigation(RuntimeEnvironment.getApplication());
        // The first page is kept so the end can check that leaving the linking page does not
        // finish it too.
        OrderCollectionActivity first = open(OrderCollectionActivity.class);

        // the reminder names the mobiles, masked; linking opens the page with the first mobile
        await("the reminder", () -> dialogTexts().contains("小新发现手机号码为137****1111、137****2222有对应的订单未关联到会员中心。"));
        // The reminder's tv_guanlian button starts the linking, which opens a second
        // OrderCollectionActivity filled with the first mobile.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_guanlian).performClick();
        OrderCollectionActivity page = open(OrderCollectionActivity.class);
        TextView phone = page.findViewById(R.id.et_phone);
        assertEquals("13700001111", phone.getText().toString());
        // The switch cycles through the seeded mobiles in order: 1111, then 2222, then back to
        // 1111.
        tap(page, R.id.tv_switch_button);
        assertEquals("13700002222", phone.getText().toString());
        Screens.runFor(600); // a second tap within 500 ms is taken for a double click
        tap(page, R.id.tv_switch_button);
        assertEquals("13700001111", phone.getText().toString());

        // a code is required, and must be the one sent to that mobile
        tap(page, R.id.bt_confirm);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // The captcha on tv_sendcode must be dragged before a code is sent; once it is sent, the
        // send button's text starts with 重新获取.
        Screens.drag(Screens.captcha(page, R.id.tv_sendcode), 1.2f);
        TextView sendCode = page.findViewById(R.id.btn_send_smsNum);
        await("the code is sent", () -> sendCode.getText().toString().startsWith("重新获取"));
        String code = AccountApi.sentCode("13700001111");
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(page, R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
        // Each runFor(600) moves the confirm tap past the 500 ms double-click window so it is not
        // dropped.
        Screens.runFor(600);
        tap(page, R.id.bt_confirm);
        await("the wrong code is refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(page, R.id.et_phone_code, code);
        Screens.runFor(600);
        tap(page, R.id.bt_confirm);
        // Once 1111 is linked, the server keeps only 2222 unlinked. The result dialog therefore
        // offers to go on, the field moves to 2222, and with one mobile left the switch button is
        // hidden.
        await("the result", () -> dialogTexts().contains("但其他手机号下还有未关联的订单"));
        assertTrue(dialogTexts().containsAll(List.of("订单关联成功", "继续关联", "放弃")));
        assertEquals(Set.of("13700002222"), PolicyApi.unlinkedMobiles(loginId));
        assertEquals("13700002222", phone.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_switch_button).getVisibility());

        // giving up leaves the page
        Dialog result = ShadowDialog.getLatestDialog();
        // bt_ordercollection_bt2 is the give-up button: it dismisses the dialog and finishes the
        // linking page, while the first page stays.
        result.findViewById(R.id.bt_ordercollection_bt2).performClick();
        assertFalse(result.isShowing());
        assertTrue(page.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void notToBeRemindedIsCountedPerUserAndToldTheServer() {
        String loginId = PolicyScreens.logIn("13900030003", "policy03");
        OrderCollcetionNotifyCheck check = new OrderCollcetionNotifyCheck();
        // Two taps leave needNotify true even when the count is read back by a new check; the
        // third tap makes it false, so three taps are needed.
        check.clickNotNotify();
        check.clickNotNotify();
        // the count is saved on the device: a new check reads it back
        assertTrue(new OrderCollcetionNotifyCheck().needNotify());
        new OrderCollcetionNotifyCheck().clickNotNotify();
        assertFalse(new OrderCollcetionNotifyCheck().needNotify());
        // The close is sent asynchronously, so the test polls the server until it records it for
        // this login.
        new OrderCollectionModel().requestCloseWarm();
        await("the server hears it", () -> PolicyApi.warnClosed(loginId));

        // another user's count is their own
        PolicyScreens.logIn("13900030004", "policy04");
        assertTrue(new OrderCollcetionNotifyCheck().needNotify());
    }
}
