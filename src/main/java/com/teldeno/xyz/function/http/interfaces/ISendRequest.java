/*
 * Sends a Request subtype by GET or POST and reports the outcome through an IResultCallBack.
 */
package com.teldeno.xyz.function.http.interfaces;

import com.teldeno.xyz.function.http.basic.Request;

public interface ISendRequest<T extends Request> {
    void get(T request, IResultCallBack callBack);
    void post(T request,IResultCallBack callBack);
}
