package com.prirator.xyz.start;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * The user login service (ILoginService) for the start command and the start tests while the user
 * login module (business/userlogin) is not in the build yet: nobody is logged in, every other call
 * does nothing. Registered only when no login service is.
 */
public final class LoginStandIn {
    private LoginStandIn() {
    }

    public static void installIfMissing() {
        if (GlobalServiceManager.getService(ILoginService.class) != null)
            return;
        IService login = (IService) Proxy.newProxyInstance(LoginStandIn.class.getClassLoader(),
                new Class<?>[]{ILoginService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLogin":
                            return false;
                        case "getLoginId":
                        case "getLoginIdEn":
                        case "getToken":
                            return "";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
        GlobalServiceManager.register(() -> Collections.singletonList(login));
    }
}
