/*
 * Adds HTTP sending to the cache helpers it inherits. Each method wraps the path and parameter
 * builder in a CommonRequest and passes it to RequestUtil.post, so every request here is a POST
 * whose reply goes to the given callback. The two overloads differ only in callback type, and
 * sendRequestPost does the same as the first sendRequest.
 */
package com.prirator.xyz.business.userlogin.mvp.m.impl;

import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IResultCallBack;

public class NetRequestMode extends DataModeImpl {

    public void sendRequest(String path, IBuildParam buildParam, CommonResultCallBack<? extends Response> commonResponse) {
        CommonRequest request = new CommonRequest(path, buildParam);
        RequestUtil.post(request, commonResponse);
    }

    public void sendRequest(String path, IBuildParam buildParam, IResultCallBack resultCallBack) {
        CommonRequest request = new CommonRequest(path, buildParam);
        RequestUtil.post(request, resultCallBack);
    }

    public void sendRequestPost(String path, IBuildParam buildParam, CommonResultCallBack<? extends Response> commonResponse) {
        CommonRequest request = new CommonRequest(path, buildParam);
        RequestUtil.post(request, commonResponse);
    }
}
