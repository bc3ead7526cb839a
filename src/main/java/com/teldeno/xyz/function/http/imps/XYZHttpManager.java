package com.teldeno.xyz.function.http.imps;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;

public class XYZHttpManager {

    /**
     * @param url      请求路径
     * @param params   请求参数
     * @param callBack 回调
     * @describe post请求
     */
    public static <T extends Response> void post(String url, IBuildParam params, Class clazz, final XYZHttpCallback<T> callBack) {
        CommonRequest request = new CommonRequest(url, params);   //封装请求参数
        // The base callBack runs first. The success flag then selects exactly one of onSuccess
        // or onError.
        CommonResultCallBack<T> resultCallBack = new CommonResultCallBack<T>(new JsonParseToBean<>(clazz)) {
            @Override
            protected void callBack(boolean isSuccess, String message, T t) {
                super.callBack(isSuccess, message, t);
                if (isSuccess) {
                    callBack.onSuccess(t);
                } else {
                    callBack.onError(message);
                }
            }
        };
        RequestUtil.post(request, resultCallBack);  //进行网络请求
    }

    /**
     * @param url      请求路径
     * @param params   请求参数
     * @param callBack 回调
     * @describe get请求
     */
    public static <T extends Response> void get(String url, IBuildParam params, Class clazz, final XYZHttpCallback<T> callBack) {
        // Builds the request the same way as post.
        CommonRequest request = new CommonRequest(url, params);  //封装请求参数
        // Same dispatch as post: the base first, then onSuccess or onError.
        CommonResultCallBack<T> resultCallBack = new CommonResultCallBack<T>(new JsonParseToBean<T>(clazz)) {
            @Override
            protected void callBack(boolean isSuccess, String message, T t) {
                super.callBack(isSuccess, message, t);
                if (isSuccess) {
                    callBack.onSuccess(t);
                } else {
                    callBack.onError(message);
                }
            }
        };
        RequestUtil.get(request, resultCallBack);   //进行网络请求
    }

    /**
     * @return 返回一个新建的请求参数
     */
    public static XYZRequestParams createRequestParams(){
        // Each call returns a new, empty parameter set.
        return new XYZRequestParams();
    }
}
