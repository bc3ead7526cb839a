/*
 * Wraps an smtt WebResourceRequest so that it satisfies the platform
 * android.webkit.WebResourceRequest interface, which lets the cache interceptor accept requests
 * from either engine. Each getter forwards straight to the wrapped request, so the adapter keeps
 * no state of its own and reflects the wrapped object at the moment of the call.
 */
package cn.mivaro.cachewebview.cachewebviewlib;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * 把X5内核的请求转成系统WebView的请求，交给缓存拦截器
 */
public class WebResourceRequestAdapter implements WebResourceRequest {
    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest request;

    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        this.request = request;
    }

    /**
     * Builds a new wrapper on each call. A null argument is stored as given and only throws
     * NullPointerException when a getter is later called.
     */
    public static WebResourceRequestAdapter adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return new WebResourceRequestAdapter(request);
    }

    @Override
    public Uri getUrl() {
        return request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}
