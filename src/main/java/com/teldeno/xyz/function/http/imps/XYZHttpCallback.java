package com.teldeno.xyz.function.http.imps;

/**
 * @describe 网络回调接口
 */
public interface XYZHttpCallback<T> {
    /**
     * Called when the success flag is true, with the parsed bean.
     */
    void onSuccess(T t);

    /**
     * Called instead of onSuccess when the flag is false.
     */
    void onError(String error);
}
