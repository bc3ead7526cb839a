/*
 * Central entry point for sending HTTP requests. Static fields hold a sender factory, an autograph
 * factory and the host/port, and each can be swapped. Before each get or post, the request is
 * given a fresh autograph and the current host/port, and is then handed to a sender.
 */
package com.teldeno.xyz.function.http;

import com.teldeno.xyz.function.http.basic.Request;
import com.teldeno.xyz.function.http.common.imps.HostPort;
import com.teldeno.xyz.function.http.common.interfaces.IHostPort;
import com.teldeno.xyz.function.http.factorys.GetAutographFactory;
import com.teldeno.xyz.function.http.factorys.IGetAutographFactory;
import com.teldeno.xyz.function.http.imps.SendRequestFactory;
import com.teldeno.xyz.function.http.interfaces.IResultCallBack;
import com.teldeno.xyz.function.http.interfaces.ISendRequest;
import com.teldeno.xyz.function.http.interfaces.ISendRequestFactory;

public class RequestUtil {

    /**
     * These statics are shared across the whole process; a setter replaces the value for every
     * later request, so set it before sending any request that depends on it.
     */
    private static ISendRequestFactory factory = new SendRequestFactory();
    private static IGetAutographFactory autographFactory = new GetAutographFactory();

    private static IHostPort hostPort = new HostPort();

    public static void setHostPort(IHostPort hostPortNew) {
        hostPort = hostPortNew;
    }

    public static IHostPort getHostPort() {
        return hostPort;
    }

    public static void setAutographFactory(IGetAutographFactory factory) {
        autographFactory = factory;
    }

    public static void setFactory(ISendRequestFactory factory) {
        RequestUtil.factory = factory;
    }

    /**
     * Creates a new sender from the current factory on each call; the generic overloads let a
     * caller supply its own typed ISendRequest instead.
     */
    public static void get(Request request, IResultCallBack callBack) {
        get(factory.create(), request, callBack);
    }

    public static void post(Request request, IResultCallBack callBack) {
        post(factory.create(), request, callBack);
    }

    public static <T extends Request> void get(ISendRequest<T> sender, T request, IResultCallBack callBack) {
        initRequest(request);
        sender.get(request, callBack);
    }

    public static <T extends Request> void post(ISendRequest<T> sender, T request, IResultCallBack callBack) {
        initRequest(request);
        sender.post(request, callBack);
    }

    private static void initRequest(Request request) {
        request.setAutograph(autographFactory.get());
        request.setHostPort(hostPort);
    }
}
