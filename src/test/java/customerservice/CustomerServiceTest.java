/*
 * Each test logs a user into the app backed by the local replacement server and seeds data through
 * AccountApi or CustomerServiceApi. It then opens the chat from a React Native page through
 * KefuBridge and reads the screens back as text. The texts helper walks the view tree depth first
 * and keys every TextView by its text, so tests compare what is shown in display order.
 * Screens.closeAll runs after every test.
 */
package customerservice;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.function.rn.bridge.CommonUtilBridge;
import com.prirator.xyz.function.rn.bridge.KefuBridge;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.manager.onlinecustomer.OnOnlineMessageChange;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;
import com.prirator.xyz.opensdk.OutsideApp;
import com.squareup.picasso.PicassoProvider;

import customerservice.activity.SelectXyzOperationActivity;

import kefu.ChatSession;
import kefu.ChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.CustomerServiceApi;
import server.ReplacementServer;

/**
 * Customer service: what a user picks in the chat to send from the server's lists, the unread
 * count of the service's replies, and the chat's end at log out.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** A React Native page in front, as the app shows one; answers its React context. */
    private static ReactContext reactPage() {
        // Starting XReactActivity with pageName MinePage brings up the React Native host. Its
        // current React context is then read from the application's ReactInstanceManager.
        Robolectric.buildActivity(XReactActivity.class, new Intent(SysApplication.getInstance(), XReactActivity.class)
                .putExtra("pageName", "MinePage")).setup();
        return SysApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** Opens the chat as the React Native page does (KefuBridge.openTMWithData). */
    private static ChatActivity openChat(ReactContext js) {
        JavaOnlyMap data = new JavaOnlyMap();
        data.putString("TMSourceType", "MinePage");
        // Calls the bridge's native module as JavaScript would, then takes the ChatActivity it
        // started.
        js.getNativeModule(KefuBridge.class).openTMWithData(data);
        return Screens.open(ChatActivity.class);
    }

    /** Taps the chat's entry of a kind; answers the list of the pick screen it opened, once loaded. */
    private static ListView pick(ChatActivity chat, String entry, int rows) {
        // Finds the entry by its shown text and clicks it, which opens SelectXyzOperationActivity.
        texts(chat.getWindow().getDecorView()).get(entry).performClick();
        ListView list = OutsideApp.open(SelectXyzOperationActivity.class).findViewById(R.id.action_list_lv);
        // Waits until the adapter holds exactly the expected number of rows and the list is shown,
        // so a half-loaded list does not pass.
        await("the server's list is shown", () -> list.getAdapter().getCount() == rows && list.isShown());
        return list;
    }

    /** Taps the send button of the list's first row; the pick screen closes. */
    private static void sendFirst(ListView list, int button) {
        // Builds the first row's view from the adapter and clicks its send button. Sending is
        // expected to finish the pick screen.
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        assertTrue(((SelectXyzOperationActivity) list.getContext()).isFinishing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text views shown, in order, by their texts. */
    private static Map<String, TextView> texts(View view) {
        Map<String, TextView> texts = new LinkedHashMap<>();
        // Adds this view's text, then its children's texts. A later view with the same text
        // replaces the stored view but keeps the first one's place, because a LinkedHashMap keeps
        // insertion order when a key is put again.
        if (view instanceof TextView)
            texts.put(((TextView) view).getText().toString(), (TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.putAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void fromTheChatAPolicyAnOrderAndTheNewestFootprintArePickedAndSentToTheChat() {
        // Android starts the manifest's providers: Picasso's finds its context there.
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.prirator.xyz.com.squareup.picasso");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String loginId = OutsideApp.logIn(host, "13700070001", "kefu0001");
        CustomerServiceApi.addPolicy(loginId, "P2024001", "101", "保障中", "张三", "张三", "李四");
        CustomerServiceApi.addOrder(loginId, "D2024001", "102", "待支付", "张三", "张三", "李四");
        // Product 103 is browsed, then 101, and the footprint list is expected to show 101's
        // product first.
        CustomerServiceApi.browse(loginId, "103");
        CustomerServiceApi.browse(loginId, "101");
        ChatActivity chat = openChat(reactPage());

        ListView policies = pick(chat, "保单", 1);
        View policy = policies.getAdapter().getView(0, null, policies);
        assertEquals("保单号：P2024001", text(policy, R.id.policy_info_order_num_tv));
        assertEquals("被保险人：张三等2人", text(policy, R.id.policy_info_insured_tv));
        // The premium is not among the values the test passed, so it comes from the server's data.
        assertEquals("￥58.00", text(policy, R.id.policy_info_premium_tv));
        sendFirst(policies, R.id.policy_info_send_tv);
        ListView orders = pick(chat, "订单", 1);
        assertEquals("订单号：D2024001", text(orders.getAdapter().getView(0, null, orders), R.id.policy_info_order_num_tv));
        sendFirst(orders, R.id.policy_order_send_tv);

        ListView footprints = pick(chat, "浏览足迹", 2);
        ListAdapter adapter = footprints.getAdapter();
        assertEquals(Arrays.asList("畅行无忧意外险", "出境旅行保障"), Arrays.asList(
                text(adapter.getView(0, null, footprints), R.id.product_history_title_tv),
                text(adapter.getView(1, null, footprints), R.id.product_history_title_tv)));
        // Sends the first footprint, which is the newest.
        sendFirst(footprints, R.id.insurance_history_send_tv);

        // The chat's first four texts are its title and then the three sent cards, in the order
        // they were sent.
        assertEquals(Arrays.asList("在线客服",
                "保单号：P2024001\n产品名称：畅行无忧意外险\n保单状态：保障中\n投保人：张三\n被保险人：张三等2人\n保费：￥58.00",
                "订单号：D2024001\n产品名称：安心百万医疗险\n订单状态：待支付\n投保人：张三\n被保险人：张三等2人\n保费：¥136\n实付款：¥272",
                "畅行无忧意外险"), new ArrayList<>(texts(chat.getWindow().getDecorView()).keySet()).subList(0, 4));
    }

    @Test
    public void theServicesRepliesAreUnreadUntilTheChatIsOpenedAndItsListenersAndJsHearTheCount() {
        // addUser returns the login id the server assigned, and ChatSession replies are addressed
        // to that id.
        String loginId = AccountApi.addUser("13700070002", "kefu0002");
        Screens.logIn("13700070002", "kefu0002");
        ReactContext js = reactPage();
        List<Object> heard = new ArrayList<>();
        // Each JS device event is recorded as a name/data pair in the same list as the listener's
        // calls and the unread counts. heard therefore keeps all of them in their relative order.
        js.addDeviceEventListener((name, data) -> heard.add(Arrays.asList(name, data)));
        OnOnlineMessageChange listener = heard::add;
        OnlineCustomerManager.getInstences().register(listener);

        ChatSession.of(loginId).reply("您好，请问有什么可以帮您？");
        ChatSession.of(loginId).reply("客服小王为您服务");
        js.getNativeModule(CommonUtilBridge.class).getKeFuUnReadMsgNumber(args -> heard.add(args[0]));
        ChatActivity chat = openChat(js);
        js.getNativeModule(CommonUtilBridge.class).getKeFuUnReadMsgNumber(args -> heard.add(args[0]));

        // Each reply brings the listener a true and then a JS badge event with the new count, and
        // the first query answers 2. Opening the chat brings false and a badge of 0, and the
        // second query answers 0.
        assertEquals(Arrays.asList(true, Arrays.asList("KeFuBadgeNumChangeNotify", "1"),
                true, Arrays.asList("KeFuBadgeNumChangeNotify", "2"), "2",
                false, Arrays.asList("KeFuBadgeNumChangeNotify", "0"), "0"), heard);
        assertTrue(texts(chat.getWindow().getDecorView()).containsKey("客服小王为您服务"));
    }

    @Test
    public void loggingOutEndsTheChat() {
        AccountApi.addUser("13700070003", "kefu0003");
        String loginId = Screens.logIn("13700070003", "kefu0003");
        GlobalServiceManager.getService(ICustomService.class).sendCustomTextMsg("我想退保");
        ChatSession.of(loginId).reply("请提供保单号");
        // One message sent and one reply received give a count of 1, so the user's own message is
        // not counted.
        assertEquals(1, OnlineCustomerManager.getInstences().getMessageCount());

        GlobalServiceManager.getService(ILoginService.class).loginOut();
        // Logging out clears the count. After logging back in, the chat shows only its title and
        // the three entries, with no earlier messages.
        assertEquals(0, OnlineCustomerManager.getInstences().getMessageCount());
        Screens.logIn("13700070003", "kefu0003");
        ChatActivity chat = openChat(reactPage());
        assertEquals(Arrays.asList("在线客服", "保单", "订单", "浏览足迹"), new ArrayList<>(texts(chat.getWindow().getDecorView()).keySet()));
    }

    @Test
    public void aPlanTheChatAsksForComesToTheChatAsItsCard() {
        AccountApi.addUser("15100001002", "kefu1002");
        Screens.logIn("15100001002", "kefu1002");
        ChatActivity chat = openChat(reactPage());

        // the chat SDK asks the app for the plan of an id and its card
        GlobalServiceManager.getService(IAppJumpService.class).getProductData(chat, "102", 1);
        String card = "安心百万医疗险\n保险期间:1年\n承保年龄:0-60周岁\n¥136 (¥199)";
        // The card is matched as one TextView text with line breaks, and await retries until it
        // appears.
        await("the plan's card is in the chat", () -> texts(chat.getWindow().getDecorView()).containsKey(card));
    }
}
