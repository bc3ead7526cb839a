/*
 * Drives the integral mall's screens end to end against ReplacementServer: the mall home and gift
 * list with sorting and filtering, redeeming a gift through the confirm and pay dialogs, the
 * user's orders and an order's detail, the points history and its reaction to logout, and
 * pull-to-refresh. Each test logs in through MallTestServices, seeds points, orders or details
 * through MallApi, then opens screens by route through ARouter or builds them directly. Server
 * answers arrive asynchronously, so checks wait with MallTestServices.await on a condition, while
 * the static helpers walk view trees, unwrap list adapters and read views in shown dialogs.
 */
package com.prirator.xyz.business.intergralmall;

import static com.prirator.xyz.business.intergralmall.MallTestServices.await;
import static com.prirator.xyz.business.intergralmall.MallTestServices.loginId;
import static com.prirator.xyz.business.intergralmall.MallTestServices.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.intergralmall.adapters.ContentListItemAdapter;
import com.prirator.xyz.business.intergralmall.ui.activity.GiftDetailActivity;
import com.prirator.xyz.business.intergralmall.ui.activity.IntergralMallActivity;
import com.prirator.xyz.business.intergralmall.ui.activity.IntergralMallGiftActivity;
import com.prirator.xyz.business.intergralmall.ui.activity.SuccessfulExchangeActivity;
import com.prirator.xyz.ui.usercenter.integral.activitys.IntegralCenterActivty;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.MallApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallJobsTest {

    @BeforeClass
    public static void startServer() {
        // Touching the singleton starts the server once for the class.
        ReplacementServer.get();
    }

    @Before
    public void services() throws InterruptedException {
        // Runs before every test, so each one acts as the logged-in loginId whose data MallApi
        // seeds.
        MallTestServices.logIn();
    }

    /** Opens a route the way the start command does and builds the screen it starts. */
    static <T extends Activity> T open(String route, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // navigation only asks the application to start an activity; idle runs ARouter's posted
        // work, after which the intent can be taken from the shadow application.
        ARouter.getInstance().build(Uri.parse(route)).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails here when the route resolves to a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views are in place
        // when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theMallHomeShowsTheServersGiftsAndTopicsAndTheGiftListSortsAndFilters() throws Exception {
        IntergralMallActivity activity = open("/intergralmallModule/pointMall", IntergralMallActivity.class);

        ViewGroup exclusive = activity.findViewById(R.id.ll_horizontall_contair);
        // Waits for children to appear, since the server's gifts arrive after the screen is built.
        await("the home's exclusive gifts", () -> exclusive.getChildCount() > 0);
        List<String> home = texts(activity.findViewById(R.id.fl_fm_contair));
        assertEquals(3, exclusive.getChildCount());
        assertEquals("移动电源", ((TextView) exclusive.getChildAt(0).findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("900积分", ((TextView) exclusive.getChildAt(0).findViewById(R.id.tv_product_jifen)).getText().toString());
        assertTrue(home.toString(), home.contains("积分热兑") && home.contains("赚取更多积分"));

        // The gift tab builds its own content; giftList then waits for its ListView.
        activity.findViewById(R.id.rb_gift).performClick();
        ContentListItemAdapter gifts = giftList(activity);
        await("the gift list", () -> gifts.getlength() > 0);
        List<String> tabs = texts(activity.findViewById(R.id.ll_mallgift_contair));
        assertTrue(tabs.toString(), tabs.containsAll(List.of("专享", "数码", "家居", "卡券")));
        // Names follow list order, two cells per row, as names reads them.
        assertEquals(List.of("移动电源", "保温杯", "收纳箱", "话费充值10元", "视频会员月卡"), names(gifts));

        // sort by points, lowest first: the sort button, then its row
        pick(activity, 0, "按积分升序排序");
        // Sorting keeps all five gifts, so the wait watches the first name rather than the count;
        // pick pressed button 0 on the title bar's right side.
        await("the sorted list", () -> names(gifts).get(0).equals("话费充值10元"));
        assertEquals(List.of("话费充值10元", "视频会员月卡", "收纳箱", "保温杯", "移动电源"), names(gifts));

        // only the gifts of 0 to 500 points
        pick(activity, 1, "0-500");
        // The points-range filter leaves four of the five gifts.
        await("the filtered list", () -> gifts.getlength() == 4);
        assertEquals(List.of("话费充值10元", "视频会员月卡", "收纳箱", "保温杯"), names(gifts));

        // the gift list's own route, with a class and an order
        IntergralMallGiftActivity cards = open("/intergralmallModule/allgift?classKey=card&orderType=2", IntergralMallGiftActivity.class);
        // The card class from the route's query leaves two gifts, in the order orderType asked
        // for.
        ContentListItemAdapter cardList = giftList(cards);
        await("the cards", () -> cardList.getlength() > 0);
        assertEquals(List.of("视频会员月卡", "话费充值10元"), names(cardList));
    }

    @Test
    public void redeemingAGiftTakesItsPointsMakesAnOrderAndShowsTheSuccessScreen() throws Exception {
        MallApi mall = MallApi.get();
        // Starts from no orders and 500 points on the server, with userPoints given the same
        // figure, so the dialog's balance and the later drop to 400 are known.
        mall.orders(loginId).clear();
        mall.setPoints(loginId, 500);
        MallTestServices.userPoints("500");
        GiftDetailPage page = GiftDetailPage.open(loginId, "3001");
        await("the gift's detail", () -> page.shown != null);
        // The three sections show the gift's name, its points and the redeem button.
        assertTrue(texts(page.fragment.getView()).containsAll(List.of("话费充值10元", "100积分", "立即兑换")));

        // find returns the first Button in the fragment's view, which here is the bottom section's
        // redeem button.
        find(page.fragment.getView(), Button.class).performClick();
        // the confirm dialog: points, count (its points computed by the server) and the number to recharge
        await("the points of one", () -> "100积分".equals(dialogText(R.id.tv_need_point)));
        assertEquals("剩余积分：500", dialogText(R.id.tv_syjf_point));
        View confirm = GiftDetailPage.dialogView(R.id.bt_confirm);
        // Confirm stays disabled until the recharge number is filled in.
        assertFalse(confirm.isEnabled());
        ((EditText) GiftDetailPage.dialogView(R.id.et_item_value)).setText("13800001111");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Idle lets the pay dialog open before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // the pay dialog takes the number to recharge and the code the server sends to it; a wrong code is refused
        assertEquals("13800001111", dialogText(R.id.et_mobile));
        // Send asks the server for a code for the number the confirm dialog passed on.
        GiftDetailPage.dialogView(R.id.bt_send_mobile).performClick();
        await("the code sent", () -> AccountApi.sentCode("13800001111") != null);
        // The code is read back only to type a different one: 654321 when the sent code is 123456,
        // otherwise 123456.
        String code = AccountApi.sentCode("13800001111");
        ((EditText) GiftDetailPage.dialogView(R.id.et_mobile_code)).setText(code.equals("123456") ? "654321" : "123456");
        GiftDetailPage.dialogView(R.id.bt_confirm_pay).performClick();
        await("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // The refused payment leaves points and orders untouched.
        assertEquals(500, mall.points(loginId));
        assertTrue(mall.orders(loginId).isEmpty());

        // The redeem starts again from the button, this time paying with the code that was sent.
        find(page.fragment.getView(), Button.class).performClick();
        await("the points of one", () -> "100积分".equals(dialogText(R.id.tv_need_point)));
        ((EditText) GiftDetailPage.dialogView(R.id.et_item_value)).setText("13800001111");
        GiftDetailPage.dialogView(R.id.bt_confirm).performClick();
        // Idle opens the pay dialog; the code sent earlier is typed without sending a new one.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) GiftDetailPage.dialogView(R.id.et_mobile_code)).setText(code);
        GiftDetailPage.dialogView(R.id.bt_confirm_pay).performClick();

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // started for the assertions after the wait.
        await("the success screen", () -> {
            Intent next = shadowOf(page.activity).getNextStartedActivity();
            if (next != null)
                started.add(next);
            return !started.isEmpty();
        });
        assertEquals(SuccessfulExchangeActivity.class.getName(), started.get(0).getComponent().getClassName());
        // 500 less the 100-point gift leaves 400.
        assertEquals(400, mall.points(loginId));
        List<JSONObject> orders = mall.orders(loginId);
        assertEquals(1, orders.size());
        // The order's first line records the gift's name and total points; its virtual part
        // records the number entered.
        JSONObject line = orders.get(0).getJSONArray("giftOrderDetails").getJSONObject(0);
        assertEquals("话费充值10元", line.getString("giftName"));
        assertEquals(100, line.getIntValue("totalPoints"));
        assertEquals("13800001111", orders.get(0).getJSONArray("giftVirtualShows").getJSONObject(0).getString("itemValue"));

        // Built from the intent the page started, so the success screen gets the same extras.
        SuccessfulExchangeActivity success = Robolectric.buildActivity(SuccessfulExchangeActivity.class, started.get(0)).setup().get();
        View more = success.findViewById(R.id.fl_point_contair);
        await("the topics under the result", () -> texts(more).contains("赚取更多积分"));
        assertTrue(texts(success.getWindow().getDecorView()).containsAll(List.of("兑换成功", "查看我的礼品", "继续兑换")));
    }

    @Test
    public void myGiftsListTheUsersOrdersAndOpenAnOrdersDetail() throws Exception {
        MallApi mall = MallApi.get();
        mall.orders(loginId).clear();
        mall.setPoints(loginId, 1000);
        // redeem returns null on success, which both calls rely on; 1000 points cover both gifts.
        assertNull(mall.redeem(loginId, "2001", 1, null, Map.of("mobile", "13800002222")));
        assertNull(mall.redeem(loginId, "3001", 1, null, Map.of("mobile", "13800001111", "tel_number", "13800001111")));
        // The server lists orders newest first, so index 0 is the recharge order of gift 3001,
        // whose record id the detail check expects.
        String recharge = mall.orders(loginId).get(0).getJSONObject("giftOrder").getString("redeemRecordId");

        // The route's targetTab opens the home showing the my-gifts list, which myGifts finds.
        IntergralMallActivity activity = open("/intergralmallModule/pointMall?targetTab=2", IntergralMallActivity.class);
        ListView all = myGifts(activity);
        // The count includes the header and footer rows that orderNames skips, so above 2 means at
        // least one order row.
        await("the orders", () -> all.getAdapter().getCount() > 2);
        assertEquals(List.of("话费充值10元", "保温杯"), orderNames(all));
        // Row 1 is the recharge order, showing its status, count and points.
        assertTrue(texts(all.getAdapter().getView(1, null, all)).containsAll(List.of("已发货", "数量:1", "花费积分:100积分")));

        // the tab of the orders waiting to be sent
        activity.findViewById(R.id.rb_wait_delivery).performClick();
        ListView waiting = myGifts(activity);
        // The tab puts a new ListView in place, so the wait also needs one other than the
        // all-orders list.
        await("the waiting orders", () -> waiting != all && waiting.getAdapter().getCount() > 2);
        // Only the 2001 order is waiting; the recharge order already shows as sent.
        assertEquals(List.of("保温杯"), orderNames(waiting));

        // an order's detail: the first row under the list's header
        activity.findViewById(R.id.rb_all).performClick();
        // Position and id are both 1, with no row view passed.
        all.performItemClick(null, 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail screen receives the order's record id as an extra.
        assertEquals(recharge, detail.getStringExtra("redeemRecordId"));
        GiftDetailActivity page = Robolectric.buildActivity(GiftDetailActivity.class, detail).setup().get();
        View root = page.findViewById(R.id.ll_root);
        // The root turns visible once the detail has loaded.
        await("the order's detail", () -> root.getVisibility() == View.VISIBLE);
        assertTrue(texts(root).containsAll(List.of("订单号 :" + recharge, "已发货", "话费充值10元", "充值手机号", "13800001111")));
    }

    @Test
    public void pointsHistoryShowsTheBalanceAndEachRedeemFromTheServer() throws Exception {
        MallApi mall = MallApi.get();
        // Starts from no details and 500 points; the redeems cost 100 and 300, leaving the balance
        // of 100 awaited below.
        mall.details(loginId).clear();
        mall.setPoints(loginId, 500);
        assertNull(mall.redeem(loginId, "3001", 1, null, Map.of("tel_number", "13800001111")));
        assertNull(mall.redeem(loginId, "2002", 1, null, Map.of("mobile", "13800001111")));

        IntegralCenterActivty page = open("/appModule/point/history", IntegralCenterActivty.class);
        TextView balance = page.findViewById(R.id.tv_intrgral_usepoint);
        await("the balance", () -> "100".equals(balance.getText().toString()));
        // The list adds a header, so its adapter is a HeaderViewListAdapter; the wrapped adapter
        // holds only the detail rows.
        ListAdapter details = ((HeaderViewListAdapter) ((ListView) page.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
        await("the details", () -> details.getCount() == 2);
        // The later redeem comes first.
        assertEquals(List.of("兑换收纳箱", "-300积分"), texts(details.getView(0, null, null)).subList(0, 2));
        assertEquals(List.of("兑换话费充值10元", "-100积分"), texts(details.getView(1, null, null)).subList(0, 2));
    }

    @Test
    public void pointsHistoryDropsTheUsersDetailsWhenTheUserLogsOut() throws Exception {
        MallApi mall = MallApi.get();
        mall.details(loginId).clear();
        mall.setPoints(loginId, 500);
        assertNull(mall.redeem(loginId, "3001", 1, null, Map.of("tel_number", "13800001111")));
        // Kept as a controller so finally can take the screen through pause, stop and destroy.
        ActivityController<IntegralCenterActivty> page = Robolectric.buildActivity(IntegralCenterActivty.class).setup();
        try {
            ListView list = page.get().findViewById(R.id.listView);
            await("the details", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

            // Logging out through the login service must clear the list with no action on the
            // screen.
            GlobalServiceManager.getService(ILoginService.class).loginOut();
            await("the details are gone", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0);
        } finally {
            // closed, it no longer hears the logins of the next tests
            page.pause().stop().destroy();
        }
    }

    /** The order list shown under the my-gifts tab. */
    static ListView myGifts(Activity activity) throws InterruptedException {
        List<ListView> lists = new ArrayList<>();
        // The list is searched anew on every poll, since it appears only once the tab's content is
        // built.
        await("the order list", () -> {
            lists.clear();
            find(activity.findViewById(R.id.ll_contair), ListView.class, lists);
            return !lists.isEmpty();
        });
        // The first ListView found, depth first.
        return lists.get(0);
    }

    /** The gift names of the order rows (between the list's header and footer). */
    static List<String> orderNames(ListView list) {
        List<String> names = new ArrayList<>();
        // Skips position 0 and the last position, the header and footer; with two orders the count
        // is 4 and rows 1 and 2 are read.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_ac_mygift_product_name)).getText().toString());
        }
        return names;
    }

    static String dialogText(int id) {
        View view = GiftDetailPage.dialogView(id);
        // null when no showing dialog holds the view, so awaits on it simply stay false.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        find(root, type, found);
        // Throws IndexOutOfBoundsException when no view of the type exists.
        return found.get(0);
    }

    /** The adapter of the gift list shown under the all-gifts tab. */
    static ContentListItemAdapter giftList(Activity activity) throws InterruptedException {
        List<ListView> lists = new ArrayList<>();
        await("the gift list view", () -> {
            lists.clear();
            View contair = activity.findViewById(R.id.ll_mallgift_contair);
            // The container may not exist yet; a missing one only means another poll.
            if (contair != null)
                find(contair, ListView.class, lists);
            return !lists.isEmpty();
        });
        // Unwraps the header adapter to reach the mall's own adapter.
        return (ContentListItemAdapter) ((HeaderViewListAdapter) lists.get(0).getAdapter()).getWrappedAdapter();
    }

    static List<String> names(ContentListItemAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < adapter.getCount(); row++) {
            // Each row view is built fresh against a throwaway parent, so it shows the adapter's
            // current data.
            View view = adapter.getView(row, null, new LinearLayout(RuntimeEnvironment.getApplication()));
            for (int id : new int[]{R.id.ll_im_allfigt_item1, R.id.ll_im_allfigt_item2}) {
                View cell = view.findViewById(id);
                // Cells that are not VISIBLE are skipped, as in a last row holding one gift when
                // the count is odd, e.g. five gifts in three rows.
                if (cell.getVisibility() == View.VISIBLE)
                    names.add(((TextView) cell.findViewById(R.id.tv_product_title)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void aMallListWhoseRefreshEndsAtOnceIsRefreshedByEachPull() {
        // The refresh layout comes from the registered IDragRefreshService, with no activity
        // involved.
        IReFreshLayout layout = GlobalServiceManager.getService(IDragRefreshService.class).getRefreshLayout(RuntimeEnvironment.getApplication());
        layout.setRefreshEnable(true);
        int[] refreshes = {0};
        layout.registerRefreshCallBack(() -> {
            refreshes[0]++;
            // Ending the refresh inside its own callback must still leave the layout ready for the
            // next pull.
            layout.closeRefreshOrLoad();
        });
        MallTestServices.pull(layout.getListView());
        MallTestServices.pull(layout.getListView());
        // One refresh per pull.
        assertEquals(2, refreshes[0]);
    }

    /** Taps a button on the right of the title bar, then a row of the list it drops down. */
    private static void pick(BasicActivity activity, int button, String row) throws Exception {
        Field field = BasicActivity.class.getDeclaredField("navigatorManager");
        // navigatorManager is private in BasicActivity, so reflection reads it to reach the title
        // bar.
        field.setAccessible(true);
        ViewGroup bar = (ViewGroup) ((NavigatorManager) field.get(activity)).getNavigatorBar();
        // The bar's last child holds the right-hand buttons, indexed from 0.
        ViewGroup right = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        right.getChildAt(button).performClick();
        // The popup the tap opened is the latest one the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<ListView> lists = new ArrayList<>();
        find(popup.getContentView(), ListView.class, lists);
        ListView rows = lists.get(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows match by their adapter item, which is compared to the row text.
            if (row.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return;
            }
        }
        // Fails the test when the popup holds no such row.
        throw new AssertionError("no row " + row);
    }

    static <T extends View> void find(View view, Class<T> type, List<T> found) {
        // Adds the view itself when it matches, then recurses into children in order, so parents
        // come before their descendants.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), type, found);
    }
}
