package com.prirator.xyz.business.userlogin;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.IDBService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyAppService;
import com.prirator.xyz.business.userlogin.mvp.m.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app module's services that the login module calls (the app context, the user service, event
 * tracking, the user-name store, customer service) are classes of com.prirator.xyz.provide and
 * customerservice, which don't compile yet. Until they do, the tests register these in their place:
 * the app context (the base library's EmptyAppService); for IUserService, what the app's
 * UserService does for the login module, telling LoginManager's listeners of a login and a logout;
 * no user names stored yet; the rest do nothing. Each test puts them in and gives back
 * afterwards what was there before.
 */
public class AppModuleServices {
    private static final EmptyAppService appService = new EmptyAppService();
    private static final List<Class<?>> TYPES = Arrays.asList(IAppService.class, IUserService.class,
            IBuriedPointService.class, IDBService.class, ICustomService.class);

    /** The services of these types before the test's, given back by restore(). */
    private static final Map<Class<?>, IService> before = new HashMap<>();

    public static void register() {
        appService.setContext(RuntimeEnvironment.getApplication());
        Map<Class<?>, IService> services = services();
        before.clear();
        for (Class<?> type : TYPES)
            before.put(type, services.get(type));
        services.put(IAppService.class, appService);
        for (Class<?> type : TYPES)
            if (type != IAppService.class)
                services.put(type, service(type));
    }

    /** Gives back what other tests registered, so that these stand-ins stay within the login tests. */
    public static void restore() {
        Map<Class<?>, IService> services = services();
        for (Map.Entry<Class<?>, IService> entry : before.entrySet())
            if (entry.getValue() == null)
                services.remove(entry.getKey());
            else
                services.put(entry.getKey(), entry.getValue());
    }

    @SuppressWarnings("unchecked")
    private static Map<Class<?>, IService> services() {
        try {
            Field field = GlobalServiceManager.class.getDeclaredField("services");
            field.setAccessible(true);
            return (Map<Class<?>, IService>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static IService service(Class<?> type) {
        return (IService) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "loginSuccess":
                    if ((Boolean) args[0])
                        LoginManager.getInstance().notifyLoginSuccess(JSON.parseObject((String) args[1])
                                .getJSONObject("user").getString("loginId"));
                    return null;
                case "loginOut":
                    LoginManager.getInstance().notifyLogoutSuccess(GlobalServiceManager.getService(ILoginService.class).getLoginId());
                    return null;
                case "getLoginedUserNames":
                    return new ArrayList<String>();
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    Class<?> returns = method.getReturnType();
                    return returns == boolean.class ? Boolean.FALSE : returns == int.class ? 0 : null;
            }
        });
    }
}
