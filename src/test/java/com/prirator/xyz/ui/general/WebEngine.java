package com.prirator.xyz.ui.general;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The part of a web engine that Robolectric's WebView lacks (use with
 * {@code @Config(shadows = WebEngine.class)}): a page of the replacement server that the app loads
 * is asked of the page's WebViewClient first (shouldInterceptRequest, as the engine asks for each
 * resource, on its own thread), else of the server; then the chrome client hears the page's title
 * and its progress of 100, and the client that the page finished. No JS runs, and no address other
 * than the replacement server's (the setting xyz.api.host) is reached.
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);

    @RealObject
    private WebView page;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        String server = System.getProperty("xyz.api.host");
        if (server == null || url == null || !url.startsWith(server))
            return;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String html;
            try {
                WebViewClient client = getWebViewClient();
                WebResourceResponse intercepted = client == null ? null : client.shouldInterceptRequest(page, url);
                try (InputStream in = intercepted != null ? intercepted.getData() : new URL(url).openStream()) {
                    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                return;
            }
            main.post(() -> loaded(url, html));
        }, "web-engine").start();
    }

    private void loaded(String url, String html) {
        WebChromeClient chrome = getWebChromeClient();
        Matcher title = TITLE.matcher(html);
        if (chrome != null) {
            if (title.find())
                chrome.onReceivedTitle(page, title.group(1).trim());
            chrome.onProgressChanged(page, 100);
        }
        if (getWebViewClient() != null)
            getWebViewClient().onPageFinished(page, url);
    }
}
