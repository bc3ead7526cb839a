package com.prirator.xyz.business.signmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactRootView;
import com.prirator.xyz.business.intergralmall.MallTestServices;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;
import com.prirator.xyz.business.signmanagement.imps.SignManagerCalendarStyle;
import com.prirator.xyz.ui.usercenter.integral.activitys.IntegralCenterActivty;
import com.teldeno.xyz.view.signcalendar.SignCalendarData;
import com.teldeno.xyz.view.signcalendar.SignCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import server.ReplacementServer;
import server.SignApi;

/**
 * The jobs of the daily sign-in: the screen opened by its route shows the month's sign-ins from
 * the server; signing in today marks the day, earns points and shows the success pop-up; the
 * calendar view shows any month with its signed days.
 */
@RunWith(RobolectricTestRunner.class)
public class SignManagementTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void appServices() throws ReflectiveOperationException {
        SignTestUser.start();
    }

    @After
    public void giveBack() throws InterruptedException {
        SignTestUser.done();
    }

    /** A day of this month other than today and the given ones. */
    private static LocalDate otherDay(int... taken) {
        LocalDate today = LocalDate.now();
        for (int day = 1; ; day++) {
            int candidate = day;
            if (day != today.getDayOfMonth() && Arrays.stream(taken).noneMatch(t -> t == candidate))
                return today.withDayOfMonth(day);
        }
    }

    @Test
    public void signScreenShowsTheMonthsSignInsFromTheServer() {
        String user = SignTestUser.logIn();
        LocalDate first = otherDay();
        LocalDate second = otherDay(first.getDayOfMonth());
        SignApi.get().signedOn(user, first);
        SignApi.get().signedOn(user, second);
        // a sign-in of last month is not one of this month's days
        int third = otherDay(first.getDayOfMonth(), second.getDayOfMonth()).getDayOfMonth();
        SignApi.get().signedOn(user, LocalDate.now().minusMonths(1).withDayOfMonth(third));

        SignScreen screen = SignScreen.open();

        // the button's text is in the layout before the server answers: the days are awaited
        List<String> days = Arrays.asList(first.getDayOfMonth() + "", second.getDayOfMonth() + "");
        SignScreen.await(() -> days.equals(screen.signedDays()));
        assertEquals(days, screen.signedDays());
        assertEquals("立即签到", screen.button().getText().toString());
        TextView title = screen.activity.findViewById(R.id.tv_calendar_title);
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date()), title.getText().toString());
        assertEquals(1, ((ViewGroup) screen.activity.findViewById(R.id.fl_head_contair)).getChildCount());
    }

    @Test
    public void signingInTodayMarksTheDayEarnsPointsAndShowsThePopUpOnce() {
        String user = SignTestUser.logIn();
        LocalDate earlier = otherDay();
        SignApi.get().signedOn(user, earlier.minusMonths(1));
        SignApi.get().signedOn(user, earlier);
        SignScreen screen = SignScreen.open();
        // the same user on a second screen opened before the sign-in
        SignScreen other = SignScreen.open();
        String today = LocalDate.now().getDayOfMonth() + "";

        screen.button().performClick();
        SignScreen.await(() -> "今日已签到".equals(screen.button().getText().toString()));

        assertTrue(screen.signedDays().contains(today));
        assertEquals(2, screen.signedDays().size());
        Intent popUp = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(SignSucessActivity.class.getName(), popUp.getComponent().getClassName());
        SignResultData points = (SignResultData) popUp.getSerializableExtra("data");
        assertEquals(5, points.getBasePoint());
        assertEquals(15, points.getActPoints());
        assertEquals(3, points.getActGrowth());
        SignSucessActivity shown = Robolectric.buildActivity(SignSucessActivity.class, popUp).setup().get();
        ReactRootView root = shown.findViewById(R.id.sign_sucess);
        assertEquals("SignSuccessView", root.getJSModuleName());
        assertEquals(15.0, root.getAppProperties().getDouble("actPoints"), 0);
        assertEquals(5.0, root.getAppProperties().getDouble("basePoint"), 0);

        // the points are the user's: the points history shows today's on top, in the balance of the start's 2000 and the three sign-ins
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/appModule/point/history").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        IntegralCenterActivty history = Robolectric.buildActivity(IntegralCenterActivty.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListAdapter details = ((HeaderViewListAdapter) ((ListView) history.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
        SignScreen.await(() -> "2015".equals(((TextView) history.findViewById(R.id.tv_intrgral_usepoint)).getText().toString()) && details.getCount() == 4);
        assertEquals(Arrays.asList("每日签到", "+5积分"), MallTestServices.texts(details.getView(0, null, null)).subList(0, 2));

        // signed: the button takes no more clicks; the other screen's try is refused by the server
        assertFalse(screen.button().performClick());
        other.button().performClick();
        SignScreen.await(() -> ShadowToast.showedToast("今天已经签到过了"));
        assertEquals("立即签到", other.button().getText().toString());
        assertFalse(other.signedDays().contains(today));
    }

    @Test
    public void calendarViewShowsEachMonthWithItsSignedDays() {
        SignCalendarView calendar = new SignCalendarView(RuntimeEnvironment.getApplication());
        calendar.setSignCalendarStyle(new SignManagerCalendarStyle(RuntimeEnvironment.getApplication()));

        Date february = new GregorianCalendar(2024, Calendar.FEBRUARY, 10).getTime();
        calendar.setSignCalendarData(new SignCalendarData(february));
        calendar.setDate(february);
        calendar.updateView(Arrays.asList("3", "14"));
        // 1 February 2024 is a Thursday: three blanks under Monday to Wednesday, then 29 days
        List<String> cells = SignScreen.cells(calendar);
        assertEquals(Arrays.asList("", "", "", "1"), cells.subList(0, 4));
        assertEquals("29", cells.get(cells.size() - 1));
        assertEquals(32, cells.size());
        assertEquals(Arrays.asList("3", "14"), SignScreen.signedDays(calendar));

        Date march = new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();
        calendar.setSignCalendarData(new SignCalendarData(march));
        calendar.setDate(march);
        calendar.updateView(Collections.singletonList("31"));
        // 1 March 2024 is a Friday: four blanks, then 31 days
        cells = SignScreen.cells(calendar);
        assertEquals(Arrays.asList("", "", "", "", "1"), cells.subList(0, 5));
        assertEquals(35, cells.size());
        assertEquals(Collections.singletonList("31"), SignScreen.signedDays(calendar));
    }
}
