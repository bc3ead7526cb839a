/*
 * Each test starts from a freshly opened MyCommentsListPage, so a current React context exists for
 * JsSide.module and page state such as the page name list belongs to that page. Tests call bridge
 * methods directly and read what they hand back from js.answers; calls that answer on other
 * threads are followed by js.await, while calls asserted right away are expected to answer before
 * returning or after an explicit looper idle.
 */
package com.prirator.xyz.function.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.function.rn.bridge.CalendarBridge;
import com.prirator.xyz.function.rn.bridge.CommonUtilBridge;
import com.prirator.xyz.function.rn.bridge.GraphicVercodeBridge;
import com.prirator.xyz.function.rn.bridge.PageBridge;
import com.prirator.xyz.function.rn.bridge.RequestBridge;
import com.prirator.xyz.function.rn.bridge.RouterPageBridge;
import com.prirator.xyz.function.rn.ui.XReactActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.ReactNativeApi;
import server.ReplacementServer;

/**
 * The rules, branches and error paths that the React pages and their bridges rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeRulesTest {
    private final JsSide js = new JsSide();
    private XReactActivity page;

    @BeforeClass
    public static void startServer() {
        // Obtained once for the class, before any page opens, so the requests pages and bridges
        // make have a server to reach.
        ReplacementServer.get();
    }

    @Before
    public void openPage() {
        // Opening a page in @Before also brings up the React context that the bridge lookups in
        // every test need.
        page = JsSide.open("MyCommentsListPage");
    }

    @Test
    public void backThatJsLeavesClosesThePage() {
        // With no JS handler taking the back press, the activity finishes.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void launchPropsKeepStringsDoublesFlagsMapsAndListsOnly() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> options = new HashMap<>();
        options.put("tab", "all");
        Map<String, Object> params = new HashMap<>();
        params.put("pageName", "RenewalListPage");
        params.put("amount", 2.5);
        params.put("count", 5);
        params.put("onlyMine", true);
        params.put("options", options);
        // The list arrives as a Serializable and is compared by equality with ["a", "b"].
        params.put("ids", new ArrayList<>(Arrays.asList("a", "b")));
        GlobalServiceManager.getService(IReactService.class).gotoReactNativePage(from, params);

        // Opens the intent the service started and reads the props its root view got.
        Bundle props = JsSide.rootView(JsSide.open(shadowOf(from).getNextStartedActivity())).getAppProperties();
        assertEquals(2.5, props.getDouble("amount"), 0);
        assertFalse(props.containsKey("count"));
        assertTrue(props.getBoolean("onlyMine"));
        assertEquals("all", props.getBundle("options").getString("tab"));
        assertEquals(Arrays.asList("a", "b"), props.getSerializable("ids"));
    }

    @Test
    public void calendarReplacesRemindersAddedBeforeAndAddsNoneForAPolicyWithout() throws InterruptedException {
        // Installed and granted both calendar permissions before the bridge is used, so its reads
        // and writes reach the in-memory calendar.
        DeviceCalendar.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Only appId 3001 has a note on the server; 3999 has none.
        ReactNativeApi.addNote("3001", "缴费提醒", "https://m.xyz.example/pay?appId=3001", "2030-03-01");
        CalendarBridge calendar = JsSide.module(CalendarBridge.class);

        // The same appId is added twice, then one with no note; each add is awaited before the
        // next so answers line up with calls.
        calendar.addEvent(appIds("3001"), js.callback);
        js.await(1);
        calendar.addEvent(appIds("3001"), js.callback);
        js.await(2);
        calendar.addEvent(appIds("3999"), js.callback);
        js.await(3);
        calendar.isAdded(appIds("3999"), js.callback);
        js.await(4);

        // The answers in call order: two adds for 3001, the add for 3999, then isAdded for 3999
        // answering false.
        assertEquals(Arrays.asList(2, 1, 2, false), js.answers);
        try (Cursor events = page.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, null, null, null)) {
            // A single event row means the second add for 3001 replaced the first instead of
            // adding a second, and 3999 added none.
            assertEquals(1, events.getCount());
        }
    }

    @Test
    public void requestFlattensJsValuesToTextWithoutExponents() {
        Map<String, Object> nested = new HashMap<>();
        nested.put("a", "b");
        Map<String, Object> values = new HashMap<>();
        // A whole double must come out as plain digits, "12345678901234", with no exponent and no
        // ".0".
        values.put("recordingId", 12345678901234.0);
        // Rounded to three decimals: 1.23456 gives "1.235".
        values.put("rate", 1.23456);
        // Booleans are flattened to "1" and "0".
        values.put("renew", true);
        values.put("paperless", false);
        // A null value and a nested map are both left out of the signed map.
        values.put("remark", null);
        values.put("extra", nested);
        // Read without awaiting, so encrypt is expected to resolve before it returns.
        JsSide.module(RequestBridge.class).encrypt(JavaOnlyMap.from(values), js.promise);

        ReadableMap signed = (ReadableMap) js.answers.get(0);
        assertEquals("12345678901234", signed.getString("recordingId"));
        assertEquals("1.235", signed.getString("rate"));
        assertEquals("1", signed.getString("renew"));
        assertEquals("0", signed.getString("paperless"));
        assertFalse(signed.hasKey("remark"));
        assertFalse(signed.hasKey("extra"));
    }

    @Test
    public void urlsEncodedSeveralTimesAreDecodedFully() {
        // Decoding repeats until the text stops changing: "%253A" becomes "%3A" and then ":",
        // which gives the plain URL.
        JsSide.module(CommonUtilBridge.class).intelligentDecode("https%253A%252F%252Fm.xyz.example%252Fp%253Fa%253D1", js.promise);
        assertEquals(Collections.singletonList("https://m.xyz.example/p?a=1"), js.answers);
    }

    @Test
    public void aPercentSignLeftByDecodingStaysInTheText() {
        // One pass turns "%25" into "%"; the "%of" left behind is no valid escape, so it stays as
        // text.
        JsSide.module(CommonUtilBridge.class).intelligentDecode("50%25off", js.promise);
        assertEquals(Collections.singletonList("50%off"), js.answers);
    }

    @Test
    public void pageNamesWithinASecondAreDroppedAndAnEmptyListStaysEmpty() {
        PageBridge pages = JsSide.module(PageBridge.class);
        // The second name comes within a second of the first and is dropped.
        pages.addCurrentPageName("PolicyListPage");
        pages.addCurrentPageName("PolicyDetailPage");
        assertEquals(Collections.singletonList("PolicyListPage"), page.getPageNameList());

        // Advancing the looper clock by a second lets the next removal through the one-second
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.removeCurrentPageName();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Removing from an empty list keeps it empty, and the current page name then resolves to
        // null.
        pages.removeCurrentPageName();
        pages.getCurrentPageName(js.promise);
        assertTrue(page.getPageNameList().isEmpty());
        assertEquals(Collections.singletonList(null), js.answers);
    }

    @Test
    public void routerDropsACallWithinASecondOfTheLastEvenAnEmptyOne() throws InterruptedException {
        js.listen();
        RouterPageBridge router = JsSide.module(RouterPageBridge.class);
        // Even an empty route counts as the last call, so the route right after it is dropped and
        // no event reaches JS.
        router.gotoRouterSkipSystem("");
        router.gotoRouterSkipSystem("xyz://product?productID=P7");
        assertTrue(js.answers.isEmpty());

        // A real wait just over a second puts the next call outside the window.
        Thread.sleep(1001);
        router.gotoRouterSkipVerification("xyz://product?productID=P8");
        // The device event is [name, data]; its data carries the productID from the URL as planId,
        // and no activity is started.
        assertEquals("P8", ((ReadableMap) ((java.util.List<?>) js.answers.get(0)).get(1)).getString("planId"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void closingTheCaptchaResolvesACancel() {
        JsSide.module(GraphicVercodeBridge.class).showGraphicVerificationCode(js.promise);
        // Idling the main looper runs the posted code that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(com.zennoza.captcha.R.id.captcha_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Closing resolves the promise with code "1" and a message instead of rejecting it.
        ReadableMap result = (ReadableMap) js.answers.get(0);
        assertEquals("1", result.getString("code"));
        assertEquals("用户取消操作", result.getString("validate"));
    }

    /**
     * Builds {appIds: [appId]}, the map shape the calendar bridge reads.
     */
    private static JavaOnlyMap appIds(String appId) {
        Map<String, Object> config = new HashMap<>();
        config.put("appIds", Collections.singletonList(appId));
        return JavaOnlyMap.from(config);
    }
}
