package com.prirator.xyz.business.signmanagement;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyAppService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyUserService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

import server.SignApi;

/**
 * The services of other modules that the sign screen uses, for the tests: a logged-in user
 * (ILoginService, and IUserService) and the app context (IAppService). Each is registered only
 * where none is (the login module and the app module's services are not in the build yet).
 */
final class SignTestUser {
    /** The test user; the mall's tests log in the same one, so all tests see one user. */
    static final String LOGIN_ID = "u20001";

    private SignTestUser() {
    }

    /** The logged-in user, with no sign-ins yet. */
    static String logIn() {
        if (GlobalServiceManager.getService(ILoginService.class) == null) {
            IService login = (IService) Proxy.newProxyInstance(SignTestUser.class.getClassLoader(),
                    new Class<?>[]{ILoginService.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "isLogin":
                                return true;
                            case "getLoginId":
                            case "getLoginIdEn":
                                return LOGIN_ID;
                            case "getToken":
                                return "token-" + LOGIN_ID;
                            default:
                                return null;
                        }
                    });
            GlobalServiceManager.register(() -> Collections.singletonList(login));
        }
        if (GlobalServiceManager.getService(IUserService.class) == null) {
            EmptyUserService user = new EmptyUserService();
            user.setLogin(true);
            user.setLoginId(LOGIN_ID);
            user.setToken("token-" + LOGIN_ID);
            GlobalServiceManager.register(() -> Collections.<IService>singletonList(user));
        }
        if (GlobalServiceManager.getService(IAppService.class) == null) {
            EmptyAppService appService = new EmptyAppService();
            appService.setContext(RuntimeEnvironment.getApplication());
            GlobalServiceManager.register(() -> Collections.<IService>singletonList(appService));
        }
        String loginId = GlobalServiceManager.getService(IUserService.class).getLoginId();
        SignApi.get().forget(loginId);
        return loginId;
    }
}
