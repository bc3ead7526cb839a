/*
 * Calls the React Native bridge modules that JS uses, directly from each test, and checks what
 * they answer, store, show, start or send to ReplacementServer. Before each test a new
 * XReactActivity is opened for MyCommentsListPage. The JsSide instance gathers promise, callback
 * and event answers into js.answers, and the assertions read them by index in the order the calls
 * answer. Work that finishes on other threads, such as saves, network answers and logins, is
 * waited for with js.await or the private await, which runs the main looper while it polls.
 * Private helpers log a user in, write byte files in the page's cache, drag the captcha slider and
 * post forms to the server.
 */
package com.prirator.xyz.function.rn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.xyz.BuildConfig;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;
import com.prirator.xyz.baselibrary.provideServices.IFootprintService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.external.ums.bean.EventInfo;
import com.prirator.xyz.function.rn.bridge.CalendarBridge;
import com.prirator.xyz.function.rn.bridge.CommonUtilBridge;
import com.prirator.xyz.function.rn.bridge.EventBridge;
import com.prirator.xyz.function.rn.bridge.FootprintBridge;
import com.prirator.xyz.function.rn.bridge.KefuBridge;
import com.prirator.xyz.function.rn.bridge.GraphicVercodeBridge;
import com.prirator.xyz.function.rn.bridge.PageBridge;
import com.prirator.xyz.function.rn.bridge.PayBridge;
import com.prirator.xyz.function.rn.bridge.PhotoPickerBridge;
import com.prirator.xyz.function.rn.bridge.RequestBridge;
import com.prirator.xyz.function.rn.bridge.RouterPageBridge;
import com.prirator.xyz.function.rn.bridge.ShareBridge;
import com.prirator.xyz.function.rn.bridge.StorageBridge;
import com.prirator.xyz.function.rn.bridge.UMengBridge;
import com.prirator.xyz.opensdk.share.ChannelChoiceDialog;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.unionpay.UPPayActivity;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.model.network.request.AppSettingReq;
import com.prirator.xyz.model.network.response.AppSettingResp;
import com.prirator.xyz.util.BusinessDataCacheUtil;
import com.zennoza.captcha.R;

import cn.mivaro.common.imgpick.Action;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import server.AccountApi;
import server.AreaApi;
import server.CoreApi;
import server.ReactNativeApi;
import server.ReplacementServer;

/**
 * JS calls each bridge module as the app's packages created it, from a React page.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    /**
     * Sink for this test's answers; JUnit builds a new test instance for each method, so answers
     * never carry over between tests.
     */
    private final JsSide js = new JsSide();
    /**
     * The React page that the bridges' events, finishes and started activities are checked
     * against.
     */
    private XReactActivity page;

    /**
     * Runs once, so the server is up before any bridge reaches it.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void openPage() {
        // Every test starts from a fresh page.
        page = JsSide.open("MyCommentsListPage");
    }

    @Test
    public void storageValueSetIsReadBack() {
        StorageBridge storage = JsSide.module(StorageBridge.class);
        // setStringValue answers nothing, so the read-back is the only answer.
        storage.setStringValue("lastAppVersion", "5.35.20");
        storage.getStringValue("lastAppVersion", js.promise);
        assertEquals(Collections.singletonList("5.35.20"), js.answers);
    }

    @Test
    public void eventOfAPageReachesThatPageOnly() throws InterruptedException {
        // A page's id is the time it opened, in ms.
        Thread.sleep(2);
        // The 2 ms wait keeps this page's id, its opening time, apart from the first page's, so
        // pop can match one page only.
        XReactActivity other = JsSide.open("OrderDetailPage");

        JsSide.module(CommonUtilBridge.class).pop(page.getPageId());
        // Running the main looper lets the pop take effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        // A page closed this way leaves with the slide-out exit animation.
        assertEquals(com.prirator.xyz.baselibrary.R.anim.activity_sliding_out,
                shadowOf(page).getPendingTransitionExitAnimationResourceId());
        assertFalse(other.isFinishing());
    }

    @Test
    public void commonUtilHandsBackTheApiHostThatJsSets() {
        CommonUtilBridge common = JsSide.module(CommonUtilBridge.class);
        String server = ReplacementServer.get().url();
        common.getDefaultHost(js.promise);
        common.setAPIHost("localhost:" + ReplacementServer.get().port(), js.callback);
        common.getDefaultHost(js.promise);
        // Setting the original host back leaves later tests pointed at the server.
        common.setAPIHost(server.substring("http://".length()), js.callback);
        assertEquals(Arrays.asList(server, Collections.emptyList(), "http://localhost:" + ReplacementServer.get().port(),
                Collections.emptyList()), js.answers);
    }

    /** The app's version and device id as its requests name them; AES both ways; the message switches JS sets. */
    @Test
    public void commonUtilAnswersTheAppAndDeviceAndKeepsWhatJsSets() throws InterruptedException {
        CommonUtilBridge common = JsSide.module(CommonUtilBridge.class);
        common.getAppVersion(js.promise);
        common.getDeviceId(js.promise);
        // The version and device id may answer off the calling thread, so both are awaited before
        // the encryption answers are appended.
        js.await(2);
        // The number's ciphertext becomes answer 2 and is then decrypted as answer 3.
        common.stringEntryptAESBase64("13800000000", js.callback);
        common.stringDeEntryptAESBase64((String) js.answers.get(2), js.callback);
        // Each switch set to "1" reads back as true, giving answers 4 and 5.
        common.setOpenSound("1");
        common.setOpenReminder("1");
        common.getIsOpenSound(js.promise);
        common.getIsOpenReminder(js.promise);
        // A signed empty request, answer 6, carries the deviceId that the bridge answered earlier.
        JsSide.module(RequestBridge.class).encrypt(new JavaOnlyMap(), js.promise);

        ReadableMap signed = (ReadableMap) js.answers.get(6);
        assertEquals(Arrays.asList(BuildConfig.VERSION_NAME, signed.getString("deviceId")), js.answers.subList(0, 2));
        assertNotEquals("13800000000", js.answers.get(2));
        assertEquals(Arrays.asList("13800000000", true, true), js.answers.subList(3, 6));
    }

    @Test
    public void areasOfTheServerReachJsAsItsOptions() throws InterruptedException {
        // The server gains county 110105 under city 110100; the area service must fetch again
        // before the bridge can see it.
        AreaApi.addCounty("110100", "110105", "朝阳区");
        IAreaManagerService areas = GlobalServiceManager.getService(IAreaManagerService.class);
        areas.requestArea();
        // requestArea answers on another thread, so the area JSON is polled until the new name
        // appears.
        await(() -> areas.getAreaJson().contains("朝阳区"));

        JsSide.module(CommonUtilBridge.class).getArea(js.promise);
        // Beijing is the first province, its first child is the city, and the county added last is
        // that city's last district.
        JSONObject beijing = JSON.parseArray((String) js.answers.get(0)).getJSONObject(0);
        JSONArray districts = beijing.getJSONArray("children").getJSONObject(0).getJSONArray("children");
        JSONObject added = districts.getJSONObject(districts.size() - 1);
        assertEquals("北京 110105 朝阳区", beijing.getString("label") + " " + added.getString("value") + " " + added.getString("label"));
    }

    @Test
    public void pageNamesOfTheActivityFollowJs() {
        PageBridge pages = JsSide.module(PageBridge.class);
        pages.addCurrentPageName("PolicyListPage");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.addCurrentPageName("PolicyDetailPage");
        // The first read answers the name added last; after removeCurrentPageName the earlier one
        // answers, and the activity's list keeps only that one.
        pages.getCurrentPageName(js.promise);
        pages.removeCurrentPageName();
        pages.getCurrentPageName(js.promise);

        assertEquals(Arrays.asList("PolicyDetailPage", "PolicyListPage"), js.answers);
        assertEquals(Collections.singletonList("PolicyListPage"), page.getPageNameList());
    }

    @Test
    public void routerSendsAProductLinkToTheJsOfThePage() {
        // After listen, events sent to JS are recorded as a list of event name and body.
        js.listen();
        // The router maps productID to planId, picks ProductDetailPage and targets the open page
        // by its id.
        JsSide.module(RouterPageBridge.class).gotoRouterSkipSystem("xyz://product?productID=P7");

        List<?> event = (List<?>) js.answers.get(0);
        assertEquals("NavigateEvent", event.get(0));
        ReadableMap navigation = (ReadableMap) event.get(1);
        assertEquals("P7", navigation.getString("planId"));
        assertEquals("ProductDetailPage", navigation.getString("pageName"));
        assertEquals(page.getPageId(), navigation.getString("targetPageId"));
    }

    @Test
    public void requestSignsTheParamsThatJsThenSends() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("policyNo", "P001");
        // The signed params that JS would send, with the bridge's added fields.
        JsSide.module(RequestBridge.class).encrypt(JavaOnlyMap.from(params), js.promise);
        ReadableMap signed = (ReadableMap) js.answers.get(0);

        // Every signed field is URL-encoded into one form, leaving a trailing ampersand.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : signed.toHashMap().entrySet()) {
            form.append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
        }
        JSONObject answer = post("/api/autograph/check", form.toString());
        // ret 0 and the echoed policyNo show that the server accepted the signed form.
        assertEquals(0, answer.getIntValue("ret"));
        assertEquals("P001", answer.getJSONObject("params").getString("policyNo"));
    }

    @Test
    public void graphicCodeResolvesTheCaptchaCheck() throws InterruptedException {
        JsSide.module(GraphicVercodeBridge.class).showGraphicVerificationCode(js.promise);
        // The captcha dialog is shown on the main thread, so the looper is idled before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Dragging the slider to the far right solves the check; the promise resolves later, hence
        // js.await.
        drag(dialog.findViewById(R.id.captcha_drag_view));
        js.await(1);

        ReadableMap result = (ReadableMap) js.answers.get(0);
        // Success answers code "0" with a non-empty validate token and closes the dialog.
        assertEquals("0", result.getString("code"));
        assertTrue(result.getString("validate").length() > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alipayAnswersNotPaid() throws InterruptedException {
        // No payment is made in the test run, so the callback gets code 1 and a fixed message.
        JsSide.module(PayBridge.class).aliPay("app_id=2021000000000000&biz_content=%7B%7D&sign=x", js.callback);
        js.await(1);
        assertEquals(Collections.singletonList(Arrays.asList(1, "支付失败")), js.answers);
    }

    @Test
    public void calendarGetsTheRemindersOfThePolicies() throws InterruptedException {
        DeviceCalendar.install();
        // Both calendar permissions are granted, so the bridge can read and write events.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The server holds one reminder note per policy id, each with a title, link and date.
        ReactNativeApi.addNote("2001", "续保提醒", "https://m.xyz.example/policy?appId=2001", "2030-01-15");
        ReactNativeApi.addNote("2002", "缴费提醒", "https://m.xyz.example/policy?appId=2002", "2030-02-15");
        Map<String, Object> config = new HashMap<>();
        // two policies: the signed request repeats the key appIds
        config.put("appIds", Arrays.asList("2001", "2002"));
        config.put("source", "PolicyDetailPage");
        CalendarBridge calendar = JsSide.module(CalendarBridge.class);

        // addEvent answers with the number of events written, 2; isAdded then answers true for the
        // same ids.
        calendar.addEvent(JavaOnlyMap.from(config), js.callback);
        js.await(1);
        calendar.isAdded(JavaOnlyMap.from(config), js.callback);
        js.await(2);

        assertEquals(Arrays.asList(2, true), js.answers);
        // Events are sorted by description, so the policy 2001 event comes first; each description
        // is the note's link with utm_source=calendar appended.
        try (Cursor events = page.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION}, null, null,
                CalendarContract.Events.DESCRIPTION)) {
            assertEquals(2, events.getCount());
            events.moveToFirst();
            assertEquals("续保提醒", events.getString(0));
            assertEquals("https://m.xyz.example/policy?appId=2001&utm_source=calendar", events.getString(1));
            events.moveToNext();
            assertEquals("缴费提醒", events.getString(0));
            assertEquals("https://m.xyz.example/policy?appId=2002&utm_source=calendar", events.getString(1));
        }
    }

    /** JS asks for photos of this pick type (1 several, 2 one from the album), uncut, 720 px wide, under this name. */
    private void pickPhoto(int pickType, double quality, String fileName) {
        // Storage permissions, so the picker is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> options = new HashMap<>();
        options.put("pickType", pickType);
        options.put("quality", quality);
        options.put("needCut", 0);
        options.put("scaleToPx", 720);
        options.put("fileName", fileName);
        JsSide.module(PhotoPickerBridge.class).pickPhoto(JavaOnlyMap.from(options), js.callback);
    }

    @Test
    public void photoPickedFromTheAlbumComesBackCompressedUnderItsName() throws Exception {
        // A 64x48 JPEG in the files directory is the photo the album hands back.
        File picked = new File(page.getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pickPhoto(2, 0.8, "head.jpg");

        // pickType 2 starts an ACTION_PICK activity for a result.
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        js.await(1);

        File saved = new File(page.getCacheDir(), "head.jpg");
        assertEquals(Collections.singletonList("file://" + saved.getPath()), js.answers);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void photosPickedTogetherComeBackAsTheirPaths() throws Exception {
        // pickType 1 starts the multiple-pick gallery for a result.
        pickPhoto(1, 1.0, "default.jpg");

        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Action.ACTION_MULTIPLE_PICK, gallery.intent.getAction());
        // the gallery hands back the paths of the pictures picked
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("all_path",
                new String[]{"/sdcard/Pictures/a.jpg", "/sdcard/Pictures/b.jpg"}));
        js.await(1);

        assertEquals(1, js.answers.size());
        assertEquals(Arrays.asList("file:///sdcard/Pictures/a.jpg", "file:///sdcard/Pictures/b.jpg"),
                ((ReadableArray) js.answers.get(0)).toArrayList());
    }

    @Test
    public void unionPayAnswersCancelled() throws InterruptedException {
        // The bridge starts UPPayActivity for a result with the order number in the tn extra.
        JsSide.module(PayBridge.class).unionPay("201912310000000001", js.callback);

        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UPPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("201912310000000001", pay.intent.getStringExtra("tn"));
        // Only creating the pay screen yields the result code and intent it sets, which are handed
        // back to the page as the payment's outcome.
        UPPayActivity payScreen = Robolectric.buildActivity(UPPayActivity.class, pay.intent).create().get();
        shadowOf(page).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());

        // That outcome reaches JS as code 1 with a fixed message.
        assertEquals(Collections.singletonList(Arrays.asList(1, "取消支付")), js.answers);
    }

    @Test
    public void footprintsAddedAreReadAndCleared() throws InterruptedException {
        FootprintBridge footprints = JsSide.module(FootprintBridge.class);
        // listen records the event that cleanFootprint sends.
        js.listen();
        // JS adds a plan as its page opens; each add is saved on a thread of its own.
        footprints.addFootprint("{\"planId\":101,\"name\":\"意外险\"}");
        // Each add saves on its own thread, so the newest footprint is polled before the next add;
        // otherwise the two saves could land in either order.
        await(() -> latestFootprint() == 101);
        footprints.addFootprint("{\"planId\":102,\"name\":\"医疗险\"}");
        await(() -> latestFootprint() == 102);

        // Answers: 0 is the list, 1 is cleanFootprint's event with a null body, and 2 is the list
        // read after clearing.
        footprints.getFootprint(js.promise);
        footprints.cleanFootprint();
        footprints.getFootprint(js.promise);

        JSONObject read = JSON.parseObject((String) js.answers.get(0));
        // The newest comes first, 102 before 101; only the first two entries are compared.
        assertEquals(Arrays.asList(102, 101), read.getJSONArray("packPlanDtos").stream().limit(2)
                .map(plan -> ((JSONObject) plan).getIntValue("planId")).collect(Collectors.toList()));
        assertEquals(Arrays.asList("HistoryChangedNotif", null), js.answers.get(1));
        assertEquals(0, JSON.parseObject((String) js.answers.get(2)).getJSONArray("packPlanDtos").size());
    }

    @Test
    public void shareOpensTheChannelsOfThePage() {
        Map<String, Object> infos = new HashMap<>();
        infos.put("shareTitle", "保单分享");
        infos.put("shareUrl", "https://m.xyz.example/policy");
        JsSide.module(ShareBridge.class).shareWithInfos(JavaOnlyMap.from(infos));
        // The channel dialog is shown on the main thread, so the looper is idled before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels instanceof ChannelChoiceDialog);
        assertTrue(channels.isShowing());
    }

    @Test
    public void umengLogKeepsTheEventWithItsAttributes() throws InterruptedException {
        // The event tables stay open from the app of an earlier test. Opened again here, before the
        // service's thread writes, so that the test's reading and that writing share one connection.
        DBean.forcedClosed();
        // Baseline: event 0101 is not logged yet.
        assertFalse(loggedEvents().contains("0101"));
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("planId", "101");
        Map<String, Object> event = new HashMap<>();
        event.put("eventId", "0101");
        event.put("eventName", "查看产品");
        event.put("attributes", attributes);
        JsSide.module(UMengBridge.class).log(JavaOnlyMap.from(event));

        // The service writes on its own thread, so the event table is polled.
        await(() -> loggedEvents().contains("0101"));
        EventInfo logged = DBean.selectAll(EventInfo.class).stream()
                .filter(info -> "0101".equals(info.getEvent_identifier())).findFirst().get();
        assertEquals("查看产品", logged.getLabel());
        // The attributes are kept as JSON in the event's params.
        assertEquals("101", JSON.parseObject(logged.getParams()).getString("planId"));
    }

    /** JS's Umeng start brings the app settings; the tab-bar theme's zip of icons is downloaded and kept. */
    @Test
    public void umengInitBringsTheAppSettingsAndKeepsTheTabbarTheme() throws Exception {
        // initUmeng fetches the app settings and downloads the tab-bar theme on other threads.
        JsSide.module(UMengBridge.class).initUmeng();

        // Waits for the cached theme; the settings assertions below rely on that fetch having
        // finished.
        await(() -> ACache.get(page).getAsObject("tabbarTheme") != null);
        assertEquals("mobile", AppSettingReq.getCurrenAppSettingResp().getRegistType());
        assertTrue(BusinessDataCacheUtil.getCacheScanCodeIsShow());
        assertEquals(2, ACache.get(page).getAsObject("NodeServerCode"));
        AppSettingResp.Tabbar theme = (AppSettingResp.Tabbar) ACache.get(page).getAsObject("tabbarTheme");
        // savePath names the downloaded zip, which must hold 8 entries; the pixel at (24, 24) of
        // the highlighted home icon must be 0xFFE53935.
        try (ZipFile icons = new ZipFile(theme.savePath)) {
            assertEquals(8, icons.size());
            assertEquals(0xFFE53935, ImageIO.read(icons.getInputStream(icons.getEntry("home_highlight.png"))).getRGB(24, 24));
        }
    }

    @Test
    public void kefuOpensTheCustomerServicePageOfTheData() {
        Map<String, Object> data = new HashMap<>();
        data.put("url", "https://kefu.example/chat?group=2");
        Map<String, Object> system = new HashMap<>();
        system.put("TMSourceType", "PolicyDetailPage");
        system.put("data", data);
        // The bridge takes the url from the nested data and opens it in a PureWebViewActivity.
        JsSide.module(KefuBridge.class).openTMWithData(JavaOnlyMap.from(system));

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PureWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The url is only checked to appear somewhere in the extras, whatever key holds it.
        assertTrue(opened.getExtras().toString().contains("https://kefu.example/chat?group=2"));
    }

    @Test
    public void loggedInUserReachesJsAndCancelledOrderRefreshesIt() throws InterruptedException {
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        // A fresh account is logged in, so getUser and getLoginData have a user to answer.
        String loginId = logIn("13700050001", "bridge01");

        CommonUtilBridge common = JsSide.module(CommonUtilBridge.class);
        common.getUser(js.promise);
        common.getLoginData(js.promise);
        // The callback's answer, empty arguments, comes once the cancelled order has refreshed the
        // user.
        JsSide.module(EventBridge.class).sendEventNotify("orderDidCanceled", js.callback);
        js.await(3);

        assertEquals(loginId, JSON.parseObject((String) js.answers.get(0)).getString("loginId"));
        assertEquals(loginId, JSON.parseObject((String) js.answers.get(1)).getJSONObject("user").getString("loginId"));
        assertEquals(Collections.emptyList(), js.answers.get(2));
        // Logging out keeps this user from reaching later tests.
        login.loginOut();
    }

    /** A policy, a temporary file and a verification picture that JS uploads are each kept on the server and answered. */
    @Test
    public void filesJsUploadsAreKeptOnTheServer() throws Exception {
        String loginId = logIn("15200002001", "upload01");
        // Sizes 10, 20 and 30 bytes, with contents set by each name.
        List<File> files = Arrays.asList(file("policy.pdf", 10), file("temp.png", 20), file("verified.jpg", 30));
        CommonUtilBridge common = JsSide.module(CommonUtilBridge.class);
        common.uploadPolicy("file://" + files.get(0).getPath(), js.callback);
        // Awaiting each upload before the next keeps the answer order equal to the upload order.
        js.await(1);
        common.uploadTempFile(files.get(1).getPath(), js.callback);
        js.await(2);
        common.verifiedUploadImage(files.get(2).getPath(), 2, js.callback);
        js.await(3);
        GlobalServiceManager.getService(ILoginService.class).loginOut();

        List<JSONObject> kept = CoreApi.uploads(loginId);
        // The server lists uploads in order with the endpoint and type: the policy upload sends
        // type 54, the temporary upload none, and the verified image the 2 passed in.
        assertEquals(Arrays.asList("/api/policy/third/file/upload 54", "/api/file/temp/upload null", "/api/user/upload 2"),
                kept.stream().map(upload -> upload.getString("api") + " " + upload.getString("type")).collect(Collectors.toList()));
        // a done upload answers JS its file's address and id, a refused one nothing
        assertEquals(0, ((ReadableMap) js.answers.get(0)).getInt("ret"));
        // Each answer's address and fileId match the server's record, and the bytes read from the
        // address equal the file's.
        for (int i = 0; i < 3; i++) {
            ReadableMap answer = (ReadableMap) js.answers.get(i);
            assertEquals(kept.get(i).getString("address"), answer.getString("downImgUrl"));
            assertEquals(kept.get(i).getString("fileId"), answer.getString("fileId"));
            try (InputStream in = new URL(kept.get(i).getString("address")).openStream()) {
                assertArrayEquals(Files.readAllBytes(files.get(i).toPath()), in.readAllBytes());
            }
        }
    }

    /** A track report that JS sends is kept on the server with its fields and its file; JS hears back. */
    @Test
    public void trackReportFromJsIsKeptOnTheServer() throws Exception {
        File picture = file("track.jpg", 40);
        // Arguments: file path, locus id, node, and the operation time.
        JsSide.module(CommonUtilBridge.class).uploadComfirmImage(picture.getPath(), "locus-2002", "confirm", "2030-01-15 10:20:30", js.callback);
        js.await(1);

        // The callback answers with empty arguments.
        assertEquals(Collections.singletonList(Collections.emptyList()), js.answers);
        List<JSONObject> reports = CoreApi.reports("locus-2002");
        assertEquals(1, reports.size());
        JSONObject report = reports.get(0);
        // The server record keeps the node and time as sent, plus the app name, platform and file
        // name fields.
        assertEquals("confirm 2030-01-15 10:20:30 C_XYZ_APP Android attr", Arrays.stream(new String[]{"locusTypeKey",
                "operDateTimeStr", "applacationName", "deviceInfo", "nodeFileName"}).map(report::getString).collect(Collectors.joining(" ")));
        // The stored file downloads byte for byte as sent.
        try (InputStream in = new URL(report.getString("filePath")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    /** A track report's node in Chinese reaches the server as it is. */
    @Test
    public void trackReportKeepsAChineseNode() throws Exception {
        JsSide.module(CommonUtilBridge.class).uploadComfirmImage(file("track2.jpg", 40).getPath(), "locus-2003", "确认承保", "2030-01-15 10:20:30", js.callback);
        js.await(1);

        // The node reaches the server unchanged.
        assertEquals("确认承保", CoreApi.reports("locus-2003").get(0).getString("locusTypeKey"));
    }

    /** Logs in through the app's login service an account of this mobile that the server adds; returns its login id. */
    private String logIn(String mobile, String password) throws InterruptedException {
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        String loginId = AccountApi.addUser(mobile, password);
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", mobile);
        params.put("password", password);
        boolean[] done = {false};
        // The callback only sets the flag; the login itself completes on another thread.
        login.login(page, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true);
        // Both the callback and the service's login state must hold before the test goes on.
        await(() -> done[0] && login.isLogin());
        return loginId;
    }

    /** A file of this many bytes in the page's cache; files of other names hold other bytes. */
    private File file(String name, int size) throws Exception {
        // Byte i is the name's hashCode plus 7 times i, cut to a byte; for i = 2 that is hashCode
        // + 14, so names with different hash codes start from different bytes.
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++)
            bytes[i] = (byte) (name.hashCode() + i * 7);
        return Files.write(new File(page.getCacheDir(), name).toPath(), bytes).toFile();
    }

    /** The plan of the newest footprint the app keeps, 0 for none. */
    private static int latestFootprint() {
        List<PackPlanDto> footprints = GlobalServiceManager.getService(IFootprintService.class).getFootprint();
        // Index 0 is the newest footprint, as the footprint test's order shows.
        return footprints.isEmpty() ? 0 : footprints.get(0).getPlanId();
    }

    /** The ids of the events the app's event log kept. */
    private static List<String> loggedEvents() {
        return DBean.selectAll(EventInfo.class).stream().map(EventInfo::getEvent_identifier).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (saves and answers come on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 10 ms looper time plus 10 ms real sleep, about 3 s, before the
        // final assert fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives the other threads time to post their work before the next idle.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Drags the captcha's slider to the end of its track, as a finger would. */
    private static void drag(View slider) {
        // Touches run at mid-height, starting 20 px from the left edge.
        float y = slider.getHeight() / 2f;
        float endX = slider.getWidth();
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20f, y, 0));
        // Ten moves, 16 ms apart, step x in equal tenths to the right edge; for a 220 px view,
        // step 1 is at 20 + 200 × 1 / 10 = 40 px.
        for (int step = 1; step <= 10; step++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    20f + (endX - 20f) * step / 10, y, 0));
        }
        // The release comes at 200 ms, on the right edge.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, endX, y, 0));
    }

    private static JSONObject post(String path, String form) throws Exception {
        // Posts the form to the server path and parses the JSON reply; getInputStream throws on an
        // error status, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(ReplacementServer.get().url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
