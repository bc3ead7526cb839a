/*
 * Tests WebViewActivity and PureWebViewActivity with the WebEngine shadow, which loads a page's
 * HTML and reports its title. Each test opens a page from a fresh FragmentActivity host, through
 * an ARouter route, IAppJumpService or PureWebViewActivity.gotoMe. It finds the started intent
 * with Pages.started and builds that screen. Bridge tests call the "xyzObj" interface from Java,
 * as the page's JS would, and read its answer from the last JavaScript the WebView evaluated.
 * WebApi counts the requests each page receives.
 */
package com.prirator.xyz.ui.general;

import static com.prirator.xyz.ui.general.Pages.await;
import static com.prirator.xyz.ui.general.Pages.find;
import static com.prirator.xyz.ui.general.Pages.open;
import static com.prirator.xyz.ui.general.Pages.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.prirator.xyz.ui.views.mutualWebView.XyzHtmlCallJava;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import server.AccountApi;
import server.ReplacementServer;
import server.WebApi;

/**
 * The web view pages on pages of the replacement server: WebEngine stands in for the engine that
 * Robolectric's WebView lacks (it loads the page and reports its title; no JS runs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public class WebViewPageTest {
    /**
     * A fresh host is built before each test, so started intents left by one test are not read by
     * the next.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String title(Activity page) {
        // The title is the center text of the page's PublicTitleWidget; the call throws if the
        // page has no such widget.
        return find(page.getWindow().getDecorView(), PublicTitleWidget.class).getCenterText().getText().toString();
    }

    private static WebView webView(Activity page) {
        return find(page.getWindow().getDecorView(), WebView.class);
    }

    /** The text that the last jsCallBack(text) handed to the page, read as JSON. */
    private static JSONObject answer(WebView view) {
        String call = shadowOf(view).getLastEvaluatedJavascript();
        // The call has the form jsCallBack("...") with a JSON string literal inside. Stripping the
        // prefix and the closing parenthesis leaves that literal. The first parse turns it into
        // the text it holds, and the second reads that text as a JSON object.
        return JSON.parseObject(JSON.parseObject(call.substring("jsCallBack(".length(), call.length() - ")".length()), String.class));
    }

    @Test
    public void theWebViewPageShowsTheServersPageWithItsTitleAndItsBridgeAnswersThePage() {
        // WebApi.page serves a page with this title and body and answers its address.
        String url = WebApi.page("claim-guide.html", "理赔指南", "<p>三步完成理赔</p>");
        ARouter.getInstance().build("/appModule/webView").withString(WebViewActivity.INTENT_KEY_JUMPURL, url).navigation(host);
        WebViewActivity page = open(started("the web view page", host), WebViewActivity.class);
        // Polled, because WebEngine fetches the page on its own thread and posts the title back to
        // the main looper.
        await("the page's title", () -> "理赔指南".equals(title(page)));
        // The page was fetched once.
        assertEquals(1, WebApi.hits("claim-guide.html"));

        // the page's JS calls window.xyzObj; the answer goes back to its jsCallBack
        WebView view = webView(page);
        XyzHtmlCallJava bridge = (XyzHtmlCallJava) shadowOf(view).getJavascriptInterface("xyzObj");
        // The value is saved and then read under the same key, so the answer names the action
        // "getData" and carries the stored value.
        bridge.saveData("{\"key\":\"city\",\"value\":\"杭州\"}");
        bridge.getData("{\"key\":\"city\"}");
        // String.valueOf turns a null (nothing evaluated yet) into "null", which keeps the check
        // false instead of throwing.
        await("the bridge's answer", () -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("jsCallBack("));
        JSONObject answer = answer(view);
        assertEquals("getData", answer.getString("action"));
        assertEquals("杭州", answer.getString("result"));
    }

    /** Text with quotes that the page stored comes back to its jsCallBack unchanged. */
    @Test
    public void theBridgeAnswersStoredTextWithQuotesUnchanged() {
        String url = WebApi.page("claim-note.html", "理赔备注", "<p>备注</p>");
        ARouter.getInstance().build("/appModule/webView").withString(WebViewActivity.INTENT_KEY_JUMPURL, url).navigation(host);
        WebView view = webView(open(started("the web view page", host), WebViewActivity.class));
        XyzHtmlCallJava bridge = (XyzHtmlCallJava) shadowOf(view).getJavascriptInterface("xyzObj");
        // The note holds an apostrophe and double quotes, which must survive the JSON encoding and
        // the jsCallBack string without being altered.
        String note = "it's \"C9\"";
        bridge.saveData(JSON.toJSONString(Map.of("key", "note", "value", note)));
        bridge.getData("{\"key\":\"note\"}");
        await("the bridge's answer", () -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("jsCallBack("));
        assertEquals(note, answer(view).getString("result"));
    }

    /** The signature the page draws goes to the server as a temporary file; the page gets the upload's answer. */
    @Test
    public void theSignatureOfThePageIsUploadedAndItsAddressAnswered() throws Exception {
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        AccountApi.addUser("15200002003", "sign0003");
        boolean[] done = {false};
        // Logs in with the account login type; the callback sets done, and the test waits both for
        // it and for isLogin().
        login.login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, new HashMap<>(Map.of("loginName", "15200002003", "password", "sign0003")), data -> done[0] = true);
        await("logged in", () -> done[0] && login.isLogin());
        String url = WebApi.page("sign.html", "电子签名", "<canvas></canvas>");
        ARouter.getInstance().build("/appModule/webView").withString(WebViewActivity.INTENT_KEY_JUMPURL, url).navigation(host);
        WebView view = webView(open(started("the web view page", host), WebViewActivity.class));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 20 pixel PNG serves as the drawn signature; its bytes are compared with the
        // uploaded file below.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        XyzHtmlCallJava bridge = (XyzHtmlCallJava) shadowOf(view).getJavascriptInterface("xyzObj");
        // The method name is spelled as the bridge declares it; the image is sent as Base64 in the
        // field "image".
        bridge.siganture(JSON.toJSONString(Map.of("image", Base64.getEncoder().encodeToString(png.toByteArray()))));
        // The upload's answer is recognised by the action name appearing in the evaluated
        // JavaScript.
        await("the upload's answer", () -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("siganture"));
        login.loginOut();

        JSONObject answer = answer(view);
        // The result is JSON whose filePath is a URL; the bytes fetched from it must equal the PNG
        // that was sent.
        try (InputStream in = new URL(JSON.parseObject(answer.getString("result")).getString("filePath")).openStream()) {
            assertArrayEquals(png.toByteArray(), in.readAllBytes());
        }
    }

    @Test
    public void htmlHandedOverByAReactNativePageIsShownWithoutAnAddress() {
        String html = "<p>保险条款第一条</p>";
        // The source carries HTML and no URL, so the page loads the HTML as data.
        GlobalServiceManager.getService(IAppJumpService.class).gotoWebViewPage(host, Map.of("source", Map.of("html", html), "title", "保险条款"));
        WebViewActivity page = open(started("the web view page", host), WebViewActivity.class);
        assertEquals(html, shadowOf(webView(page)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aResourceThatFailsOnAnHtmlPageLeavesThePageOpen() {
        GlobalServiceManager.getService(IAppJumpService.class).gotoWebViewPage(host, Map.of("source", Map.of("html", "<p>保险条款第一条</p>"), "title", "保险条款"));
        WebViewActivity page = open(started("the web view page", host), WebViewActivity.class);
        // A proxy request whose every call answers false, so isForMainFrame() reports a resource
        // of the page rather than the page itself.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error itself is null; only the request decides whether the failure closes the page.
        shadowOf(webView(page)).getWebViewClient().onReceivedError(webView(page), image, null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePureWebViewServesItsPageFromTheWebCacheTheSecondTime() {
        String url = WebApi.page("policy-service.html", "保单服务", "<p>保单查询与变更</p>");
        // Opens the same address twice. Each pass waits for the title, so both loads complete
        // before the hit count is checked.
        for (int time = 1; time <= 2; time++) {
            PureWebViewActivity.gotoMe(host, url);
            PureWebViewActivity page = open(started("the pure web view page", host), PureWebViewActivity.class);
            await("the page's title", () -> "保单服务".equals(title(page)));
        }
        // A single server hit for two loads means the second load was served from the web cache.
        assertEquals(1, WebApi.hits("policy-service.html"));
    }
}
