/*
 * Robolectric tests of the captcha dialog as a user meets it. A full drag is checked by the local
 * server and closes the dialog, while a short one sends nothing. A slider let go after a few
 * pixels comes back and still works. A dialog restored after the activity is recreated keeps its
 * settings and still checks. The static helpers are shared with CaptchaRulesTest: validate shows a
 * dialog, drag feeds touch events to the drag view, Recorder turns listener calls into strings,
 * and awaitEvents pumps the main looper until enough strings have arrived.
 */
package com.zennoza.captcha;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zennoza.captcha.widget.CaptchaDragView;
import com.zennoza.captcha.widget.captcha_dialog.Captcha;
import com.zennoza.captcha.widget.captcha_dialog.CaptchaConfiguration;
import com.zennoza.captcha.widget.captcha_dialog.CaptchaListener;
import com.zennoza.captcha.widget.captcha_dialog.CloseType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Test
    public void dialogAcceptsADragToTheEndAndRefusesAShortOne() throws InterruptedException {
        List<String> events = new ArrayList<>();
        // Uses the shared Captcha.getInstance(), where the other tests build a new Captcha.
        Dialog dialog = validate(Captcha.getInstance(), events);
        CaptchaDragView view = dialog.findViewById(R.id.captcha_drag_view);

        // At half the track the slider is released short of the end, and two seconds of looper
        // time must bring no event.
        drag(view, 0.5f);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.isEmpty());

        // A share of 1.2 overshoots the end. The check's success comes first, then the close.
        drag(view, 1.2f);
        awaitEvents(events, 2);
        // Only the form of the validate string is checked, as one word.
        assertTrue(events.get(0), events.get(0).matches("successRemote \\w+"));
        assertEquals("onClose VERIFY_SUCCESS", events.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSliderPressedAndLetGoAfterAFewPixelsComesBackAndCanStillBeDragged() throws InterruptedException {
        List<String> events = new ArrayList<>();
        Dialog dialog = validate(new Captcha(), events);
        CaptchaDragView view = dialog.findViewById(R.id.captcha_drag_view);
        // through the window, as the app gets them: a view that refuses a press hears nothing more of it
        View window = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x is 20 px into the view, in window coordinates. end lies one full view width further,
        // past the end of the track.
        float x = at[0] + 20f, y = at[1] + view.getHeight() / 2f, end = x + view.getWidth();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 3 px move and then release: too short to count as a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, x + 3, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 3, y, 0));
        // One second of looper time lets the slider's return finish before the second press.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten equal moves 16 ms apart bring the finger to end.
        for (int step = 1; step <= 10; step++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE,
                    x + (end - x) * step / 10, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, end, y, 0));
        awaitEvents(events, 2);
        // Exactly the success and one more event arrive; the short first press added nothing.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("successRemote "));
    }

    @Test
    public void aDialogShownWhenTheScreenIsRecreatedComesBackAndStillChecksItsCaptcha() throws InterruptedException {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Touch-outside disappearing is turned off, so the restored dialog can be checked for
        // keeping that setting.
        new Captcha().init(new CaptchaConfiguration.Builder()
                .captchaId("login")
                .setTouchOutsideDisappear(false)
                .listener(new Recorder(new ArrayList<>()))
                .builder(controller.get())).validate();
        shadowOf(getMainLooper()).idle();

        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog fragment under its tag.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        DialogFragment restored = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("CaptchaDragDialogView");
        Dialog dialog = restored.getDialog();
        // The restored dialog still refuses outside taps, so its configuration survived
        // recreation.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        drag(dialog.findViewById(R.id.captcha_drag_view), 1.2f);
        // Polls until the successful check closes the dialog, up to 500 rounds of 10 ms.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(dialog.isShowing());
    }

    /** Shows the dialog of the given captcha over a new activity; its listener's events go to events. */
    static Dialog validate(Captcha captcha, List<String> events) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        captcha.init(new CaptchaConfiguration.Builder()
                .captchaId("login")
                .setTouchOutsideDisappear(false)
                .listener(new Recorder(events))
                .builder(activity)).validate();
        // Idling lets the dialog fragment's show run, so getLatestDialog can find the dialog.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the slider at its resting place and drags it by a share of its track, in steps. */
    static void drag(CaptchaDragView view, float share) {
        float y = view.getHeight() / 2f;
        float startX = 20f;
        // The travel is share times the view's width less 160 px. With share 1.2 on a 560 px view,
        // the finger moves from 20 to 20 + 400 × 1.2 = 500.
        float endX = startX + (view.getWidth() - 160f) * share;
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, startX, y, 0));
        // Ten moves 16 ms apart reach endX at step 10, and the up event at 200 ms ends the gesture
        // there.
        for (int step = 1; step <= 10; step++)
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + step * 16, MotionEvent.ACTION_MOVE,
                    startX + (endX - startX) * step / 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 200, MotionEvent.ACTION_UP, endX, y, 0));
    }

    /** Runs the main looper until the listener has heard this many events (the requests go on other threads). */
    static void awaitEvents(List<String> events, int count) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms. It returns without failing if the count is not
        // reached, leaving that to the caller's assertions.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle delivers anything queued after the last counted event.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Records each listener call as "name value" text, so tests can compare events as strings.
     */
    static class Recorder implements CaptchaListener {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void successRemote(String validate) {
            events.add("successRemote " + validate);
        }

        @Override
        public void successLocal(String validate, String sValidate) {
            // Only validate is recorded; sValidate is dropped.
            events.add("successLocal " + validate);
        }

        @Override
        public void onError(CheckResult result, String err) {
            // Only the result code is recorded; the error text is dropped.
            events.add("onError " + result);
        }

        @Override
        public void onClose(CloseType closeType) {
            events.add("onClose " + closeType);
        }
    }
}
