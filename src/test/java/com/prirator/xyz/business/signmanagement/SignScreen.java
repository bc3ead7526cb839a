package com.prirator.xyz.business.signmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teldeno.xyz.view.signcalendar.SignCalendarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The sign screen as the tests see it: opened by its route, as the start command does.
 */
class SignScreen {
    static final String ROUTE = "/signManagementModule/user/signIn";

    final SignManageActivity activity;

    private SignScreen(SignManageActivity activity) {
        this.activity = activity;
    }

    /** Opens the route and waits until the screen shows the user's sign-ins. */
    static SignScreen open() {
        SignScreen screen = start();
        await(() -> screen.button().getText().length() > 0);
        return screen;
    }

    /** Opens the route. */
    static SignScreen start() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(ROUTE).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SignManageActivity.class.getName(), intent.getComponent().getClassName());
        return new SignScreen(Robolectric.buildActivity(SignManageActivity.class, intent).setup().get());
    }

    Button button() {
        return activity.findViewById(R.id.bt_click_sign);
    }

    SignCalendarView calendar() {
        return (SignCalendarView) ((ViewGroup) activity.findViewById(R.id.fl_sign_contair)).getChildAt(0);
    }

    /** The days that the calendar marks as signed. */
    List<String> signedDays() {
        return signedDays(calendar());
    }

    /** The days of a calendar, blanks as "", in order (the row of week names left out). */
    static List<String> cells(SignCalendarView calendar) {
        List<String> cells = new ArrayList<>();
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup days = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < days.getChildCount(); i++)
                cells.add((String) days.getChildAt(i).getTag());
        }
        return cells;
    }

    /** The days drawn in the signed style (a circle with a tick). */
    static List<String> signedDays(SignCalendarView calendar) {
        List<String> signed = new ArrayList<>();
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup days = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < days.getChildCount(); i++) {
                View cell = days.getChildAt(i);
                if (cell instanceof LinearLayout)
                    signed.add((String) cell.getTag());
            }
        }
        return signed;
    }

    /** Runs the main looper until the condition holds (answers of the server come on it). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
