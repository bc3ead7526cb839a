/*
 * Robolectric tests for the IPayService found through GlobalServiceManager. One test opens Alipay
 * with an order string and waits for the callback. The other opens WeChat pay and posts result
 * events on the default EventBus. Before each test, placeholder buried-point and app services are
 * registered if none exist, because the pay service reads both. Every callback answer is appended
 * to answers, so each assertion checks both the value and that exactly one answer came.
 */
package com.teldeno.xyz.function.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IPayService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyAppService;
import com.teldeno.xyz.function.payment.provider.WXPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    /**
     * Collects every boolean the pay callback delivers, in order.
     */
    private final List<Boolean> answers = new ArrayList<>();
    private final IPayService.PayCallback callback = answers::add;

    @Before
    public void appServices() {
        // The pay service logs its events and reads the app context through these; until the
        // app module registers its own, they stand here.
        if (GlobalServiceManager.getService(IBuriedPointService.class) == null) {
            // A dynamic proxy implementing IBuriedPointService whose every method returns null, so
            // logging events does nothing.
            IService noEvents = (IService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IBuriedPointService.class}, (proxy, method, args) -> null);
            GlobalServiceManager.register(() -> Collections.singletonList(noEvents));
        }
        if (GlobalServiceManager.getService(IAppService.class) == null) {
            EmptyAppService appService = new EmptyAppService();
            appService.setContext(RuntimeEnvironment.getApplication());
            GlobalServiceManager.register(() -> Collections.<IService>singletonList(appService));
        }
    }

    @Test
    public void alipayAnswersNotPaid() throws Exception {
        // A resumed activity for the Alipay call to run against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalServiceManager.getService(IPayService.class)
                .openAlipay(activity, "app_id=2021000000000000&biz_content=%7B%7D&sign=x", callback);

        // Each round advances the main looper by 100 ms of virtual time and sleeps 20 ms of real
        // time, for up to 100 rounds, until the callback answers.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Exactly one answer is expected, false, meaning not paid.
        assertEquals(Collections.singletonList(false), answers);
    }

    @Test
    public void weixinPayAnswersOnceWithTheResultEvent() {
        IPayService payService = GlobalServiceManager.getService(IPayService.class);
        // WeChat pay is reported as unsupported here, yet openWeiXinPay is still expected to take
        // its answer from the result event.
        assertFalse(payService.isSupportWeixinPay());
        HashMap<String, Object> payInfo = new HashMap<>();
        // The appId is taken from the service itself.
        payInfo.put("appId", payService.weixinAppId());
        payInfo.put("prepay_id", "wx0001");
        payService.openWeiXinPay(payInfo, callback);

        // What the WeChat result screen posts when the payment is cancelled.
        EventBus.getDefault().post(new WXPayEvent(false));
        // A second result event must not reach the callback. It answers once, with the first
        // event's value.
        EventBus.getDefault().post(new WXPayEvent(true));

        assertEquals(Collections.singletonList(false), answers);
    }
}
