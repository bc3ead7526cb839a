/*
 * Serves cacheable web resources to a WebView from an okhttp disk cache. init must run first,
 * because a null client makes every lookup return null. A GET request whose URL starts with http
 * and whose extension is listed is first looked up in the cache folder through OKHttpFile. On a
 * miss it is fetched with the caching client. Any other request returns null.
 */
package cn.mivaro.cachewebview.cachewebviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.InputStream;

import cn.mivaro.cachewebview.cachewebviewlib.config.CacheExtensionConfig;
import cn.mivaro.cachewebview.cachewebviewlib.utils.MimeTypeMapUtils;
import cn.mivaro.cachewebview.cachewebviewlib.utils.OKHttpFile;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网页资源的缓存拦截器：可缓存的资源先从okhttp的缓存文件读出，没有时经带磁盘缓存的okhttp取得并存下；
 * 其他请求返回null，由WebView自己加载
 */
public class WebViewCacheInterceptorInst {
    /**
     * 100 MiB, that is 100 × 1024 × 1024 = 104,857,600 bytes, the size cap given to the okhttp
     * Cache.
     */
    private static final long CACHE_SIZE = 100 * 1024 * 1024;
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private File cacheFolder;
    private OkHttpClient client;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    /**
     * 在应用启动时调用：缓存放在应用的缓存目录下
     */
    public void init(Context context) {
        cacheFolder = new File(context.getCacheDir(), "cache_webview");
        client = new OkHttpClient.Builder().cache(new Cache(cacheFolder, CACHE_SIZE)).build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        // startsWith("http") admits both http and https, while data:, file: and other schemes are
        // passed back to the WebView.
        if (client == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        String extension = MimeTypeMapUtils.getFileExtensionFromUrl(url);
        if (!CacheExtensionConfig.canWebCache(extension)) {
            return null;
        }
        String mimeType = MimeTypeMapUtils.getMimeTypeFromExtension(extension);
        InputStream cached = OKHttpFile.getCacheFile(cacheFolder, url);
        if (cached != null) {
            // The encoding is an empty string, and the MIME type comes from the URL extension
            // rather than from any stored headers.
            return new WebResourceResponse(mimeType, "", cached);
        }
        try {
            // execute() is synchronous, so the calling thread blocks for the whole network round
            // trip.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            // 读完响应体时okhttp把它写入缓存
            return new WebResourceResponse(mimeType, "", response.body().byteStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
