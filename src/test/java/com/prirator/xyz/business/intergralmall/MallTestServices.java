package com.prirator.xyz.business.intergralmall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.UserInfo;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The user login service the mall's screens take (through the app module's user service), for
 * the tests: a logged-in user, registered only while the user login module is not in the build
 * yet. The pull-to-refresh lists are the app module's own (view/droprefresh).
 */
final class MallTestServices {
    static final String LOGIN_ID = "u20001";

    /** The login data the stand-in login service gives: the user and the points. */
    private static final LoginData LOGIN_DATA = new LoginData();

    static {
        UserInfo user = new UserInfo();
        user.setLoginId(LOGIN_ID);
        LOGIN_DATA.setUser(user);
    }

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
                            case "getLoginData":
                                return method.getParameterCount() == 0 ? LOGIN_DATA : null;
                            default:
                                return null;
                        }
                    });
            GlobalServiceManager.register(() -> Collections.singletonList(login));
        }
    }

    /** The user's points as the login data gives them to the user service. */
    static void userPoints(String points) {
        LOGIN_DATA.getUser().setUsablePoints(Integer.parseInt(points));
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pull(ListView list) {
        long time = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /** A tap on the list's footer ("查看更多"). */
    static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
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
}
