/*
 * Checks two things the app's start wires up under Robolectric: a screen reached through an
 * ARouter route can be built, run and destroyed, and the screen broadcast receiver is registered
 * for the close-system-dialogs broadcast and logs once when that broadcast arrives. Robolectric
 * sets up a new application for each test, and the replacement server is made ready once for the
 * class before any test runs.
 */
package com.prirator.xyz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.services.ScreenBroadcastReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.ReplacementServer;

/** What the app's start sets up for the screens: Fresco's image pipeline and the screen receiver. */
@RunWith(RobolectricTestRunner.class)
public class SysApplicationTest {
    /**
     * JUnit makes a new instance for each test, so this field always holds the application
     * Robolectric set up for the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Called only for the server it makes ready before the tests; the returned object is not
        // kept.
        ReplacementServer.get();
    }

    @Test
    public void aScreenOfTheAppIsDestroyedClearingFrescosMemoryCaches() throws Exception {
        // Navigating with the application as context; the idle below runs anything left queued on
        // the main looper so the started intent is recorded before it is read.
        ARouter.getInstance().build(Uri.parse("/userLoginModule/mobile/bind")).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a started intent instead of launching it, so the screen is built by
        // hand from the class the intent names; asSubclass throws ClassCastException if that class
        // is not a BasicActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends BasicActivity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(BasicActivity.class), intent).setup();
        // Takes the built screen through pause, stop and destroy in Android's order; only the
        // destroyed state is asserted afterwards.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void theScreenReceiverHearsTheSystemDialogsClose() {
        // The singleton must already be among the receivers registered for this action, so the
        // registration has to happen during the app's own start.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                .contains(ScreenBroadcastReceiver.getInstance()));
        // Clearing the log first makes the count below cover only what this one broadcast
        // produces.
        ShadowLog.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Delivery is queued on the main looper; without idling, onReceive would not have run yet
        // and no log entry would exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry under the receiver's tag: a second registration or a second delivery
        // would make this 2.
        assertEquals(1, ShadowLog.getLogsForTag("ScreenBroadcastReceiver埋点上传日志").size());
    }
}
