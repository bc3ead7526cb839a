/*
 * Sends one request through an AsyncHttpClient and delivers the reply as a typed result on the
 * main thread. The shared responseHandler receives the client's callbacks. A successful reply is
 * parsed on a new background thread into mClass and routed to success, failure or error, each of
 * which posts a Message to ExecuteHandler. ExecuteHandler calls the matching Callback methods, and
 * after any final outcome clear() drops the class, callback, handler and response handler, so each
 * instance serves a single request. Progress messages pass through without ending the request.
 */
package com.prirator.xyz.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.model.network.LXYResponse;
import com.prirator.xyz.model.network.request.FileUpdateReq;
import com.prirator.xyz.model.network.request.UserGetReq;
import com.prirator.xyz.network.params.Result;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.util.PropertiesUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 功能：执行请求操作，通过构造函数获取结果的Class.通过泛型给出结果.
 */
class Executer<T extends Result> {
    private static final String TAG = "新一站老的网络请求";

    private Callback<T> httpCallback;
    /**
     * Bound to the main looper, so every Callback method runs on the UI thread whatever thread the
     * HTTP client or parser reports from.
     */
    private ExecuteHandler executeHandler;
    private Class<T> mClass;

    private int requestId;

    private String api;// 请求的api名称

    /**
     * 功能：
     * @param clazz 当前请求结果的类
     * @param httpCallback 执行回调...
     */
    public Executer(Class<T> clazz, Callback<T> httpCallback) {
        this.mClass = clazz;
        this.httpCallback = httpCallback;
        executeHandler = new ExecuteHandler(Looper.getMainLooper());
    }

    /**
     * 功能：执行Get请求.
     * @param url
     */
    public void get(Url url) {
        // A null url is only logged; no callback fires, so the caller sees neither success nor
        // error.
        if (null == url) {
            XyzLogger.e(TAG, "url is null.");
            return;
        }

        // 提交之前，判断loginid，是否获取到.
        if (url instanceof UserGetReq) {
            // A UserGetReq without a loginId is dropped before sending, again without any
            // callback.
            if (StringUtils.isNull(((UserGetReq) url).getLoginId())) {
                XyzLogger.e(TAG, "userGet loginId is NULL");
                return;
            }
        }

        XyzLogger.d("新一站老的网络请求Request", AsyncHttpClient.getUrlWithQueryString(true, url.getApi(), url.getParams()));

        AsyncHttpClient asyncHttpClient = null;

        // On the main thread the Url's asynchronous client is used; on any other thread its
        // synchronous client runs the request on the calling thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {// 主线程使用异步客户端，否则使用同步客户端
            asyncHttpClient = url.getAsyncHttpClient();
        } else {
            asyncHttpClient = url.getSyncHttpClient();
        }

        // Timeout in milliseconds: 30 s for GET, against 20 s for POST.
        asyncHttpClient.setTimeout(30000);
        api = url.getApi();
        // The null Context means the request is not tied to a Context; the shared responseHandler
        // receives the result.
        asyncHttpClient.get(null, api, url.getParams(), responseHandler);
    }

    /**
     * 功能：解析请求参数，过滤公共参数.
     * @param query
     * @return
     */
    private Map<String, String> parseGetParams(String query) {
        Map<String, String> map = new HashMap<String, String>();
        String[] kv = query.split("&");
        for (int i = 0; i < kv.length; i++) {
            String itemKV = kv[i];
            String[] keyAndValue = itemKV.split("=");
            if ("sig".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("v".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("appv".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("appkey".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("deviceid".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("platform".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("ts".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }
            if ("token".equalsIgnoreCase(keyAndValue[0])) {
                continue;
            }

            try {
                map.put(keyAndValue[0], keyAndValue[1]);
            } catch (Exception e) {
                Log.e("解析网络请求参数异常", e.toString());
            }
        }
        return map;
    }

    /**
     * 功能：更新process
     * @param done
     * @param total
     */
    private void updateProcess(long done, long total) {
        // executeHandler is null once clear() has run, so progress or results arriving after a
        // request has finished are logged and dropped here.
        if (null == executeHandler) {
            XyzLogger.e(TAG, "executeHandler is null.");
            return;
        }
        Message msg = Message.obtain(executeHandler, ExecuteHandler.PROCESS);
        // Done and total travel boxed in a Long array, which handleMessage unpacks in the same
        // order.
        msg.obj = new Long[] { done, total };
        msg.sendToTarget();
    }

    /**
     * 功能：error
     */
    private void error() {
        if (null == executeHandler) {
            XyzLogger.e(TAG, "executeHandler is null.");
            return;
        }
        Message msg = Message.obtain(executeHandler, ExecuteHandler.ERROR);
        msg.sendToTarget();
    }

    /**
     * 功能：解析responce
     * @param responce
     * @return
     */
    private T parseResponse(String responce) {
        try {
            // Any Fastjson exception is swallowed and reported as null, which the caller treats as
            // a failed parse.
            return JSON.parseObject(responce, mClass);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 功能：失败
     * @param t
     */
    private void failure(T t, String resultFailureMessage) {
        if (null == executeHandler) {
            XyzLogger.e(TAG, "executeHandler is null.");
            return;
        }
        // The raw response text is stored on the result so onFailure can see what the server sent;
        // a null result is posted unchanged.
        if (null != t) {
            t.setResultContent(resultFailureMessage);
        }
        Message.obtain(executeHandler, ExecuteHandler.FAILURE, t).sendToTarget();

    }

    /**
     * 功能：成功.
     * @param t
     */
    private void success(T t) {
        if (null == executeHandler) {
            XyzLogger.e(TAG, "executeHandler is null.");
            return;
        }
        Message.obtain(executeHandler, ExecuteHandler.SUCCESS, t).sendToTarget();
    }

    /**
     * 功能：重置数据. mClass = null; httpCallback = null;
     */
    private void clear() {
        // Runs on the main thread after a final message; because responseHandler is also nulled,
        // the instance serves one request.
        mClass = null;
        httpCallback = null;
        executeHandler = null;
        responseHandler = null;
    }

    /**
     * 功能：在主线程分发请求结果.
     */
    private class ExecuteHandler extends Handler {
        public static final int ERROR = 0;// 错误回调
        public static final int FAILURE = 1;// 逻辑解析失败，
        public static final int SUCCESS = 2;
        public static final int PROCESS = 3;

        public ExecuteHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // After clear() the callback is null, so any message still queued, such as late
            // progress, is ignored.
            if (null == httpCallback) {
                XyzLogger.e(TAG, "httpCallback is null.");
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    // SUCCESS, FAILURE and ERROR each end with onComplete and clear(); PROCESS
                    // does not, so progress can repeat before the outcome.
                    T t = (T) msg.obj;
                    httpCallback.onSuccess(t);
                    httpCallback.onComplete();
                    clear();
                    break;
                case FAILURE:
                    t = (T) msg.obj;
                    httpCallback.onFailure(t);
                    httpCallback.onComplete();
                    clear();
                    break;
                case ERROR:
                    httpCallback.onError();
                    httpCallback.onComplete();
                    clear();
                    break;
                case PROCESS:
                    Long[] params = (Long[]) msg.obj;
                    httpCallback.onProcess(params[0], params[1]);
                    break;
            }
        }
    }

    /**
     * 功能：执行response的runnable.
     */
    private class SubThreadSucessRunnable implements Runnable {
        private final int statusCode;
        private final Header[] headers;
        private final byte[] responseBody;

        public SubThreadSucessRunnable(final int statusCode, final Header[] headers, final byte[] responseBody) {
            super();
            this.statusCode = statusCode;
            this.headers = headers;
            this.responseBody = responseBody;
        }

        public void run() {
            // A null body becomes an empty string; bytes are decoded with the platform default
            // charset.
            String result = null == responseBody ? "" : new String(responseBody);
            XyzLogger.json("新一站老的网络请求Response", result);
            // When the result type is an LXYResponse, the body is first passed through
            // LXYResponse.parseJson and the parse below works on its output.
            if (XYZUtils.classInstanceOf(mClass, LXYResponse.class)) {
                result = LXYResponse.parseJson(result);
            }

            // 通过Fastjson解析
            T t = parseResponse(result);

            // 如果全局配置文件里面存在该请求，则直接读取配置文件返回
            if (PropertiesUtil.hasKey("netTest.properties", mClass.getSimpleName())) {
                t = JSON.parseObject(PropertiesUtil.getValue("netTest.properties", mClass.getSimpleName()), mClass);
            }
            // A null parse still ends in onFailure: a default instance from the no-argument
            // constructor carries the raw body, and only if that construction fails does the
            // request end in onError.
            if (null == t) {// 为空，经常由于解析失败，异步调用的回调
                try {
                    failure(mClass.newInstance(), result);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    error();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    error();
                }
            } else {
                // validate() decides between success and failure for a parsed result; on failure
                // the raw body is attached as in the null case.
                if (t.validate()) {
                    success(t);
                } else {
                    failure(t, result);
                }
            }
        }
    }

    /**
     * 功能：格式化json串
     * @param jsonStr
     * @return
     */
    private static String jsonFormatter(String jsonStr) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(jsonStr);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            return gson.toJson(el);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return jsonStr;
        }
    }

    /**
     * 功能：请求结果处理器.
     */
    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        // Called by the client for a successful response; each response gets a new thread for
        // parsing.
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            new Thread(new SubThreadSucessRunnable(statusCode, headers, responseBody)).start();

        }

        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // Progress is forwarded to the main thread after the base handler's own processing.
            updateProcess(bytesWritten, totalSize);
        }

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any failure the client reports ends in onError; status, headers, body and throwable
            // are not passed on.
            Executer.this.error();
        }
    };

    /**
     * 功能：执行post请求
     * @param msgUrl
     */
    public void post(Url msgUrl) {
        // Unlike get, no loginId check is made before posting.
        if (null == msgUrl) {
            XyzLogger.e(TAG, "url is null.");
            return;
        }

        XyzLogger.d("新一站老的网络请求Request", msgUrl.getApi() + "?" + msgUrl.getParams().toString());

        // POST always builds a new client rather than taking one from the Url, and uses a 20 s
        // timeout.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        api = msgUrl.getApi();
        asyncHttpClient.setTimeout(20000);

        // 文件更新..
        if (msgUrl instanceof FileUpdateReq) {
            ((FileUpdateReq) msgUrl).update(responseHandler);
            // A FileUpdateReq has already sent itself through its own update() with this
            // responseHandler, so nothing more is posted; its outcome still goes through the same
            // parse and dispatch path.
            return;
        }
        if (msgUrl.isHttps()) {// 判断是否支持https
            try {
                DefaultHttpClient httpsClient = HttpClientHelper.getHttpClient();
                // For HTTPS the client's private httpClient field is swapped by reflection for the
                // one from HttpClientHelper; if the field is missing or inaccessible the stack
                // trace is printed and the post goes out on the default client.
                Field httpClientField = asyncHttpClient.getClass().getDeclaredField("httpClient");
                httpClientField.setAccessible(true);
                httpClientField.set(asyncHttpClient, httpsClient);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Posts to the api with the Url's params; the outcome reaches the callback through
        // responseHandler.
        asyncHttpClient.post(api, msgUrl.getParams(), responseHandler);

    }
}
