/*
 * Turns a platform WebResourceResponse into the smtt response type by copying its MIME type,
 * encoding and data stream, so the cache interceptor's result can be handed back to that engine.
 */
package cn.mivaro.cachewebview.cachewebviewlib;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 把缓存拦截器给出的系统WebView响应转成X5内核的响应；没有响应时为null，由WebView自己加载
 */
public class WebResourceResponseAdapter extends WebResourceResponse {

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
    }

    public static WebResourceResponseAdapter adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new WebResourceResponseAdapter(response);
    }
}
