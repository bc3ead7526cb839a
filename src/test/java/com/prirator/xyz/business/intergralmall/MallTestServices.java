package com.prirator.xyz.business.intergralmall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyAppService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyUserService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The services the mall's screens take from other modules, for the tests: the user (login and
 * user services), the app context and the pull-to-refresh list. Each is registered only while the
 * module that holds the real one (user login, the app module's provide and view/droprefresh) is
 * not in the build yet.
 */
final class MallTestServices {
    static final String LOGIN_ID = "u20001";

    private MallTestServices() {
    }

    static void install() {
        if (GlobalServiceManager.getService(ILoginService.class) == null) {
            IService login = (IService) Proxy.newProxyInstance(MallTestServices.class.getClassLoader(),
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
        if (GlobalServiceManager.getService(IDragRefreshService.class) == null) {
            IDragRefreshService refresh = RefreshList::new;
            GlobalServiceManager.register(() -> Collections.<IService>singletonList(refresh));
        }
    }

    /** The user's points as the user service gives them. */
    static void userPoints(String points) {
        IUserService user = GlobalServiceManager.getService(IUserService.class);
        if (user instanceof EmptyUserService)
            ((EmptyUserService) user).setPoint(points);
    }

    /** Runs the main looper until the condition holds (answers come from the server's threads). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /**
     * Stands in for the app module's pull-to-refresh list (view/droprefresh, not in the build yet):
     * a ListView with a header row and a footer, as that list has; refresh and load-more are run
     * by {@link #pull()} and {@link #loadMore()}.
     */
    static class RefreshList implements IReFreshLayout {
        final ListView list;
        private OnReFreshOrLoadCallBack refresh;
        private OnReFreshOrLoadCallBack load;

        RefreshList(Context context) {
            list = new ListView(context);
            list.setTag(this);
            list.addHeaderView(new View(context));
            list.addFooterView(new View(context));
        }

        void pull() {
            refresh.callBack();
        }

        void loadMore() {
            load.callBack();
        }

        @Override
        public void setRefreshEnable(boolean enable) {
        }

        @Override
        public void setLoadEnable(boolean enable) {
        }

        @Override
        public void closeRefreshOrLoad() {
        }

        @Override
        public void registerRefreshCallBack(OnReFreshOrLoadCallBack callBack) {
            refresh = callBack;
        }

        @Override
        public void registerLoadCallBack(OnReFreshOrLoadCallBack callBack) {
            load = callBack;
        }

        @Override
        public ListView getListView() {
            return list;
        }
    }
}
