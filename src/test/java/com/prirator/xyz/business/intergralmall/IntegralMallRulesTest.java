/*
 * Robolectric tests of the points mall's rules against a replacement server, which the class
 * starts once before its tests. Before each test the shared mall user is logged in and its orders
 * are cleared. The tests then drive the gift detail page and its dialogs through confirm and then
 * pay, and check both the screens and the server's state through MallApi. pay only works after
 * confirm, because it clicks buttons in the dialog that confirm opened. After each test the
 * request host goes back to the server's port, because the no-network test points it at a closed
 * one.
 */
package com.prirator.xyz.business.intergralmall;

import static com.prirator.xyz.business.intergralmall.IntegralMallJobsTest.dialogText;
import static com.prirator.xyz.business.intergralmall.IntegralMallJobsTest.find;
import static com.prirator.xyz.business.intergralmall.IntegralMallJobsTest.myGifts;
import static com.prirator.xyz.business.intergralmall.IntegralMallJobsTest.open;
import static com.prirator.xyz.business.intergralmall.MallTestServices.await;
import static com.prirator.xyz.business.intergralmall.MallTestServices.loginId;
import static com.prirator.xyz.business.intergralmall.MallTestServices.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.views.PreLoadView;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.ui.activity.IntergralMallActivity;
import com.prirator.xyz.business.intergralmall.views.Integralmall.CustomerIntegralItem;
import com.prirator.xyz.business.intergralmall.views.Integralmall.parse.IntegralMallBeanToEarnMore;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.MallApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallRulesTest {
    /**
     * The server's mall API, fetched again before each test; tests set points and read points and
     * orders through it.
     */
    private MallApi mall;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void services() throws InterruptedException {
        MallTestServices.logIn();
        mall = MallApi.get();
        // Clearing the user's orders lets assertions such as "no order" or "twelve rows" hold
        // whatever earlier tests redeemed.
        mall.orders(loginId).clear();
    }

    @After
    public void serverAgain() {
        // This runs after every test, so a host changed inside a test never reaches the next one;
        // the home test also calls it directly before reloading.
        RequestUtil.setHostPort(new CommonHostPort("http://127.0.0.1", String.valueOf(ReplacementServer.get().port())));
    }

    /** Opens the gift's detail and its confirm dialog, with the recharge number typed where the gift asks for one. */
    private static GiftDetailPage confirm(String giftId) throws InterruptedException {
        GiftDetailPage page = GiftDetailPage.open(loginId, giftId);
        await("the gift's detail", () -> page.shown != null);
        // The first Button found under the detail fragment's view is clicked to bring up the
        // confirm dialog.
        find(page.fragment.getView(), Button.class).performClick();
        await("the confirm dialog", () -> dialogText(R.id.tv_need_point) != null);
        // The recharge field exists only for gifts that ask for a number, so it is typed only when
        // found.
        if (GiftDetailPage.dialogView(R.id.et_item_value) != null)
            ((EditText) GiftDetailPage.dialogView(R.id.et_item_value)).setText("13800001111");
        return page;
    }

    /** Confirms, then pays with the code the server sends to the dialog's number (typed where none is filled in). */
    private static void pay() throws InterruptedException {
        GiftDetailPage.dialogView(R.id.bt_confirm).performClick();
        // Idling the main looper lets the pay dialog be laid out after confirm, before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText mobile = (EditText) GiftDetailPage.dialogView(R.id.et_mobile);
        // The number may already be filled in; typing only into an empty field keeps the code
        // lookup keyed on whatever number the field ends up holding.
        if (mobile.length() == 0)
            mobile.setText("13800001111");
        GiftDetailPage.dialogView(R.id.bt_send_mobile).performClick();
        // The code reaches AccountApi asynchronously, so it is awaited before it is read and
        // typed.
        await("the code sent", () -> AccountApi.sentCode(mobile.getText().toString()) != null);
        ((EditText) GiftDetailPage.dialogView(R.id.et_mobile_code)).setText(AccountApi.sentCode(mobile.getText().toString()));
        GiftDetailPage.dialogView(R.id.bt_confirm_pay).performClick();
    }

    @Test
    public void aRedeemThePointsDoNotCoverIsRefusedWithTheServersMessage() throws Exception {
        // Both the server and the app's user service are set to 50, so the dialog already shows
        // the remaining 50 before the server refuses.
        mall.setPoints(loginId, 50);
        MallTestServices.userPoints("50");
        GiftDetailPage page = confirm("3001");
        assertEquals("剩余积分：50", dialogText(R.id.tv_syjf_point));
        pay();

        await("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity, unchanged points and no order together show the refusal left
        // nothing behind.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        assertEquals(50, mall.points(loginId));
        assertTrue(mall.orders(loginId).isEmpty());
    }

    @Test
    public void aSpecialPriceHoldsUpToItsLimitPerUserAndTheRestCostsTheGiftsPoints() throws Exception {
        mall.setPoints(loginId, 3000);
        // 移动电源: 900 points, 600 at its promotion, one per user
        confirm("1002");
        await("the points at the promotion", () -> "600积分".equals(dialogText(R.id.tv_need_point)));
        assertEquals("超过1份的数量按原价兑换", dialogText(R.id.tv_gooddetail_count));
        // With the count at 1, reduce leaves it at 1, so one is the floor.
        GiftDetailPage.dialogView(R.id.tv_count_reduce).performClick();
        assertEquals("1", dialogText(R.id.tv_count_value));
        GiftDetailPage.dialogView(R.id.tv_count_add).performClick();
        // Two units: 600 at the promotion plus 900 for the one over the limit gives 1500.
        await("the points of two", () -> "1500积分".equals(dialogText(R.id.tv_need_point)));
        pay();
        await("the redeem", () -> !mall.orders(loginId).isEmpty());
        // 3000 minus the 1500 paid leaves 1500.
        assertEquals(1500, mall.points(loginId));

        // the promotion is used up: one more costs the gift's points
        confirm("1002");
        // The user's one promotional unit is spent, so the limit reads 0 and a single unit costs
        // the full 900.
        await("the promotion used up", () -> "超过0份的数量按原价兑换".equals(dialogText(R.id.tv_gooddetail_count)));
        assertEquals("900积分", dialogText(R.id.tv_need_point));
    }

    @Test
    public void aGiftTheServerDoesNotHaveIsReportedAndItsPageCloses() throws Exception {
        // No gift 9999 exists on the server, so the page gets an error instead of a detail.
        GiftDetailPage page = GiftDetailPage.open(loginId, "9999");

        await("the report", () -> "没有符合条件的礼品".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.activity.isFinishing());
        assertNull(page.shown);
    }

    @Test
    public void aHomeThatFailsToLoadShowsTheNoNetworkPageAndReloadsFromIt() throws Exception {
        // Binding port 0 takes a free port; closing the socket leaves nothing listening there, so
        // every request fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RequestUtil.setHostPort(new CommonHostPort("http://127.0.0.1", String.valueOf(closedPort)));
        IntergralMallActivity activity = open("/intergralmallModule/pointMall", IntergralMallActivity.class);
        List<PreLoadView> preLoad = new ArrayList<>();
        find(activity.findViewById(R.id.fl_fm_contair), PreLoadView.class, preLoad);
        // The reload button sits inside the first PreLoadView found in the fragment container.
        View reload = preLoad.get(0).findViewById(com.prirator.xyz.baselibrary.R.id.bt_reroad_net);
        await("the no-network page", reload::isShown);

        // The host must be restored before the click, or the reload would fail again.
        serverAgain();
        reload.performClick();
        ViewGroup exclusive = activity.findViewById(R.id.ll_horizontall_contair);
        // Three children in the exclusive row mark the home as loaded.
        await("the home", () -> exclusive.getChildCount() == 3);
        assertEquals(View.GONE, preLoad.get(0).getVisibility());
    }

    @Test
    public void myGiftsShowTenOrdersAPageAndLoadMoreOnlyWhileTheServerHasMore() throws Exception {
        mall.setPoints(loginId, 5000);
        // Twelve orders of gift 2002 give one full page of ten and a second page of two; redeem
        // returns null on success.
        for (int i = 0; i < 12; i++)
            assertNull(mall.redeem(loginId, "2002", 1, null, Map.of()));

        // targetTab=2 opens the mall directly on the my-gifts tab.
        IntergralMallActivity activity = open("/intergralmallModule/pointMall?targetTab=2", IntergralMallActivity.class);
        ListView list = myGifts(activity);
        // rows between the list's header and footer
        await("the first page", () -> list.getAdapter().getCount() - 2 == 10);
        MallTestServices.loadMore(list);
        await("the second page", () -> list.getAdapter().getCount() - 2 == 12);
        // Position 12 is the last order row, since the header takes 0 and the orders take 1 to 12.
        assertTrue(texts(list.getAdapter().getView(12, null, list)).contains("收纳箱"));

        // a pull starts again from the first page
        MallTestServices.pull(list);
        // After the pull the list holds only the first ten again, not ten added to the twelve.
        await("the first page again", () -> list.getAdapter().getCount() - 2 == 10);
    }

    /** Topics with an empty entry and no topic for the first tile: the module shows the others. */
    @Test
    public void aModuleWhoseFirstTileHasNoTopicShowsTheOthers() {
        TopicResponse.AdvPositionDto second = new TopicResponse.AdvPositionDto();
        second.moduleKey = "adv_100_06_02";
        TopicResponse topics = new TopicResponse();
        // A null entry comes first, so the first tile has no topic, and only the second carries a
        // module key.
        topics.setAdvPositionDtoList(Arrays.asList(null, second));
        IntegralMallBean bean = new IntegralMallBean();
        bean.setTopicResponse(topics);
        CustomerIntegralItem<IntegralMallBean> earnMore = new CustomerIntegralItem<>(RuntimeEnvironment.getApplication(), new IntegralMallBeanToEarnMore());
        View module = earnMore.getItemView();

        earnMore.initDatas(bean);
        assertEquals("赚取更多积分", ((TextView) module.findViewById(R.id.tv_item_title)).getText().toString());
        // A click listener on the second tile shows the module was bound despite the null first
        // entry.
        assertTrue(module.findViewById(R.id.view_item2).hasOnClickListeners());
    }
}
