/*
 * Receives a request's outcome as a success flag plus the response text.
 */
package com.teldeno.xyz.function.http.interfaces;

public interface IResultCallBack {
    void callBack(boolean isSuccess,String responseInfo);
}
