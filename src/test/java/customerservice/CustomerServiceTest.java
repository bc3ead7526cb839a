package customerservice;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactContext;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.event.KeFuUnReadMsgNumChangeEvent;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.function.rn.bridge.CommonUtilBridge;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.manager.onlinecustomer.OnOnlineMessageChange;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;
import com.prirator.xyz.opensdk.OutsideApp;
import com.squareup.picasso.PicassoProvider;

import customerservice.activity.SelectXyzOperationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.CustomerServiceApi;
import server.ReplacementServer;

/**
 * Customer service: what a user picks to send from the server's lists, and the unread count of
 * the chat that the chat SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    /** Opens the pick screen of a kind (1 policies, 2 orders, 3 footprints) as the app does; answers its list once loaded. */
    private static ListView pick(FragmentActivity host, int kind, int rows) {
        GlobalServiceManager.getService(IAppJumpService.class).gotoSelectXyzOperation(host, "selectActionType", kind);
        ListView list = OutsideApp.open(SelectXyzOperationActivity.class).findViewById(R.id.action_list_lv);
        await("the server's list is shown", () -> list.getAdapter().getCount() == rows && list.isShown());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPolicyAnOrderAndTheNewestFootprintAreListedAndOneIsSent() {
        // Android starts the manifest's providers: Picasso's finds its context there.
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.prirator.xyz.com.squareup.picasso");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String loginId = OutsideApp.logIn(host, "13700070001", "kefu0001");
        CustomerServiceApi.addPolicy(loginId, "P2024001", "101", "保障中", "张三", "张三", "李四");
        CustomerServiceApi.addOrder(loginId, "D2024001", "102", "待支付", "张三", "张三", "李四");
        CustomerServiceApi.browse(loginId, "103");
        CustomerServiceApi.browse(loginId, "101");

        ListView policies = pick(host, 1, 1);
        View policy = policies.getAdapter().getView(0, null, policies);
        assertEquals("保单号：P2024001", text(policy, R.id.policy_info_order_num_tv));
        assertEquals("被保险人：张三等2人", text(policy, R.id.policy_info_insured_tv));
        assertEquals("￥58.00", text(policy, R.id.policy_info_premium_tv));
        ListView orders = pick(host, 2, 1);
        assertEquals("订单号：D2024001", text(orders.getAdapter().getView(0, null, orders), R.id.policy_info_order_num_tv));

        ListView footprints = pick(host, 3, 2);
        ListAdapter adapter = footprints.getAdapter();
        assertEquals(Arrays.asList("畅行无忧意外险", "出境旅行保障"), Arrays.asList(
                text(adapter.getView(0, null, footprints), R.id.product_history_title_tv),
                text(adapter.getView(1, null, footprints), R.id.product_history_title_tv)));
        SelectXyzOperationActivity page = (SelectXyzOperationActivity) footprints.getContext();
        adapter.getView(0, null, footprints).findViewById(R.id.insurance_history_send_tv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theUnreadCountOfTheChatReachesItsListenersAndJs() {
        Robolectric.buildActivity(XReactActivity.class, new Intent(SysApplication.getInstance(), XReactActivity.class)
                .putExtra("pageName", "MinePage")).setup();
        ReactContext js = SysApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        List<Object> heard = new ArrayList<>();
        js.addDeviceEventListener((name, data) -> heard.add(Arrays.asList(name, data)));
        OnOnlineMessageChange listener = heard::add;
        OnlineCustomerManager.getInstences().register(listener);

        EventBus.getDefault().post(new KeFuUnReadMsgNumChangeEvent("3"));
        js.getNativeModule(CommonUtilBridge.class).getKeFuUnReadMsgNumber(args -> heard.add(args[0]));

        assertEquals(Arrays.asList(true, Arrays.asList("KeFuBadgeNumChangeNotify", "3"), "3"), heard);
    }
}
