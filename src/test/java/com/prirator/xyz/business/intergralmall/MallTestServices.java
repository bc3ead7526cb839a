package com.prirator.xyz.business.intergralmall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.baselibrary.provideServices.IUserService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.AccountApi;

/**
 * The mall's user for the tests: an account of the replacement server (AccountApi) whose mobile
 * is not bound, so that the pay dialog takes the number to recharge; logged in
 * through the app's registered login service, as the login page does. The pull-to-refresh lists
 * are the app module's own (view/droprefresh).
 */
public final class MallTestServices {
    private static final String MOBILE = "13900020001";
    private static final String PASSWORD = "mall0001";

    /** The user's login id, given by the server when the account is added. */
    public static String loginId;

    private MallTestServices() {
    }

    /** Logs the mall's user in with mobile and password from a screen of the app. */
    public static void logIn() throws InterruptedException {
        if (loginId == null)
            loginId = AccountApi.addUnboundUser(MOBILE, PASSWORD);
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", MOBILE);
        params.put("password", PASSWORD);
        boolean[] done = {false};
        onScreen(host -> login.login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true),
                "logged in", () -> done[0] && login.isLogin() && loginId.equals(login.getLoginId()));
        // the app's user (SYSUserManagerImp) is set when the login's save ends
        Screens.savesDone();
    }

    /** The user's points as the app's user service gives them, refreshed from the server's user info. */
    static void userPoints(String points) throws InterruptedException {
        IUserService user = GlobalServiceManager.getService(IUserService.class);
        onScreen(host -> GlobalServiceManager.getService(ILoginService.class).requestUserInfo(),
                "the user's points", () -> points.equals(user.getPoint()));
    }

    /** Runs the action with a screen of the app in front until the condition holds, then closes the screen. */
    private static void onScreen(Consumer<Activity> action, String what, BooleanSupplier condition) throws InterruptedException {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            action.accept(host.get());
            await(what, condition);
        } finally {
            host.pause().stop().destroy();
        }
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
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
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
