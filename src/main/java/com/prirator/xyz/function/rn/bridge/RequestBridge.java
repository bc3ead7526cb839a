/*
 * Prepares signed HTTP parameters for React Native. encrypt flattens a JS map into string values,
 * passes it to NodeAutograph's encodeRequestParams and resolves the promise with the resulting
 * map. makeVerifiedImageUrl appends the login id to a relative URL and signs its query parameters
 * with the signer cached by the constructor. It then resolves with a full URL rebuilt by the
 * Request class through MyRequest.
 */
package com.prirator.xyz.function.rn.bridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.autograph.IAutograph;
import com.teldeno.xyz.function.http.autograph.NodeAutograph;
import com.teldeno.xyz.function.http.basic.Request;
import com.teldeno.xyz.function.http.common.interfaces.IHostPort;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * @Description: RN 桥梁--http 签名
 */
@SuppressWarnings("unused")
public class RequestBridge extends ReactContextBaseJavaModule {

    private IHostPort hostPort;
    private IAutograph autograph;
    private Promise promise;
    private String version;
    /**
     * Static handler bound to the main looper; runOnMainThread queues a Runnable on it with no
     * delay.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        hostPort = RequestUtil.getHostPort();
        autograph = NodeAutograph.get();
    }

    @Override
    public String getName() {
        return "RequestBridge";
    }

    private static void runOnMainThread(Runnable runnable) {
        mainHandler.postDelayed(runnable, 0);
    }

    @ReactMethod
    public void encrypt(ReadableMap readableMap, Promise promise) {
        this.promise = promise;
        HashMap<String, String> map = new HashMap<>();
        // A null map yields an empty parameter map, which is still passed to the signer and
        // returned.
        if (readableMap != null){
            ReadableMapKeySetIterator it = readableMap.keySetIterator();
            while (it.hasNextKey()) {
                String key = it.nextKey();
                // Booleans become "1" or "0"; null, nested map and array values are dropped and
                // never signed.
                switch (readableMap.getType(key)) {
                    case Null:
                        break;
                    case Boolean:
                        map.put(key, readableMap.getBoolean(key) ? "1" : "0");
                        break;
                    // Numbers arrive as doubles, so they are printed through processBigNumber to
                    // avoid scientific notation; e.g. an id of 1234567890123 becomes
                    // "1234567890123" rather than 1.234567890123E12.
                    case Number:


                        /**
                         * rn post 请求在 android 设备上传递过去的 recordingid 变成了科学计数法的格式
                         * 原因：1：rn 传递值存在精度问题
                         *       2：签名的时候，只是简单把rn传递过来的值进行签名加密
                         * */
                        String numberText = processBigNumber(readableMap.getDouble(key));
                        // 当带有精度的数据 精度位全为0 的时候，只保留整数部分
                        if (numberText.contains(".") && Integer.valueOf(numberText.split("\\.")[1]) == 0){
                            map.put(key , numberText.split(".")[0]);
                        }else {
                            map.put(key , numberText);
                        }
                        break;
                    case String:
                        map.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        break;
                    case Array:
                        break;
                }
            }
        }
        // Signing works on the string map; whatever that map holds after encodeRequestParams is
        // copied into an Object map so Arguments.makeNativeMap can convert it for JS.
        NodeAutograph.get().encodeRequestParams(map);

        HashMap<String, Object> finalMap = new HashMap<>();
        finalMap.putAll(map);
        promise.resolve(Arguments.makeNativeMap(finalMap));
    }


    /**
     * 解决传递数据时兼容处理大数据：把科学计数法转换成正常数字
     */
    private String processBigNumber(double data){
        // Locale.US fixes the decimal separator as a dot, and disabling grouping removes thousands
        // separators. The default format also keeps at most three fraction digits, so 2.34567
        // becomes 2.346.
        NumberFormat numberFormat= NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(data);
    }

    @ReactMethod
    public void makeVerifiedImageUrl(String params, Promise promise) {
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        // params must already hold the path and a query string, since loginId is appended with &;
        // e.g. /img?id=7 becomes <host>/img?id=7&loginId=<id>.
        String url = hostPort.getRealHost() + params + "&loginId=" + loginId;
        HashMap<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String parameterName : parameterNames) {
            // getQueryParameter returns the first value of a name, so a repeated parameter is
            // signed only once.
            map.put(parameterName, uri.getQueryParameter(parameterName));
        }
        autograph.encodeRequestParams(map);
        // Only the path of the parsed URI is kept; MyRequest supplies it with the signed map, and
        // Request rebuilds the final URL from the cached host and these parameters.
        MyRequest request = new MyRequest(uri.getPath(), map);
        request.setHostPort(hostPort);
        request.setAutograph(autograph);
        promise.resolve(request.getRealUrl() + "?" + request.getBuildParams());
    }

    /**
     * Minimal Request that returns a fixed path and parameter map instead of building them itself.
     */
    private class MyRequest extends Request {

        private String url;
        private HashMap<String, String> params;

        public MyRequest(String url, HashMap<String, String> map) {
            super();
            this.url = url;
            this.params = map;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected void buildRequestParams(IRequestParam iRequestParam) {
            iRequestParam.putAll(params);
        }
    }

}
