package com.prirator.xyz.business.userlogin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

import com.zennoza.captcha.widget.CaptchaDragView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import server.AccountApi;

/**
 * What a user does on a screen: open it from the intent the app started, type, tap; and waiting
 * for the answers of the replacement server, which come on other threads.
 */
public class Screens {
    private static long lastCaptcha;
    /** The screens opened by the test, closed after it (closeAll). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Waits for the app to start this activity and opens it from that intent, as Android would. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent[] started = {null};
        await(type.getSimpleName() + " is started", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()))
                    started[0] = intent;
            return started[0] != null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Takes the windows of the screens the test opened away, as Android does when it destroys
     * them, so that their views leave the window.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            View decor = controller.get().getWindow().getDecorView();
            if (decor.isAttachedToWindow())
                controller.get().getWindowManager().removeViewImmediate(decor);
        }
        opened.clear();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** A finger's tap: a view that is not enabled takes no click. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Logs the account in with mobile and password as the login page does; answers its login id once the app has saved the login. */
    public static String logIn(String mobile, String password) {
        ILoginService login = GlobalServiceManager.getService(ILoginService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", mobile);
        params.put("password", password);
        boolean[] done = {false};
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        login.login(host.get(), AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true);
        await("logged in as " + mobile, () -> done[0] && login.isLogin());
        host.pause().stop().destroy();
        savesDone();
        return login.getLoginId();
    }

    /** The login's saves done: the app has its user and has told the listeners. */
    public static void savesDone() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        await("the login is saved", () -> done.getCount() == 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Asks for an SMS code on the page: taps its get-code button, drags the slider captcha to
     * the end, and waits for the countdown; answers the code the server sent to this mobile.
     */
    public static String getCode(Activity page, int buttonId, String mobile) {
        drag(captcha(page, buttonId), 1.2f);
        View button = page.findViewById(buttonId);
        await("the countdown starts once the code is sent", () -> !button.isEnabled());
        return AccountApi.sentCode(mobile);
    }

    /** Taps the get-code button and answers the slider of the captcha it shows. */
    public static View captcha(Activity page, int buttonId) {
        // the captcha takes no second call within 500 ms
        try {
            Thread.sleep(Math.max(0, lastCaptcha + 600 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastCaptcha = System.currentTimeMillis();
        tap(page, buttonId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the captcha is shown", dialog != null && dialog.isShowing());
        CaptchaDragView slider = dialog.findViewById(com.zennoza.captcha.R.id.captcha_drag_view);
        await("the slider is laid out", () -> slider.getWidth() > 0);
        return slider;
    }

    /** Presses the slider at its resting place and drags it by a share of its track, in steps. */
    public static void drag(View slider, float share) {
        float y = slider.getHeight() / 2f;
        float startX = 20f;
        float endX = startX + (slider.getWidth() - 160f) * share;
        long downTime = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, startX, y, 0));
        for (int step = 1; step <= 10; step++)
            slider.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + step * 16, MotionEvent.ACTION_MOVE,
                    startX + (endX - startX) * step / 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 200, MotionEvent.ACTION_UP, endX, y, 0));
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing())
            collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Lets the app and the server run for a while: for checking that nothing happens. */
    public static void runFor(long millis) {
        for (long waited = 0; waited < millis; waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
