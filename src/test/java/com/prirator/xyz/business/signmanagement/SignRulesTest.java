/*
 * Checks the daily sign-in against the replacement server: one sign-in a day with a seven-day
 * bonus, the sign screen following a login change, and the Monday-first month grid. The server
 * starts once for the class. Before each test, the login module's listeners are cleared, so a test
 * logs in fresh accounts that no earlier screen hears. After each test it waits for the login
 * module's saves. Requests go through SignManagerM, whose callbacks fill AtomicReferences.
 * SignScreen.await pumps the main looper until those are set.
 */
package com.prirator.xyz.business.signmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.prirator.xyz.business.signmanagement.beans.SignRecode;
import com.prirator.xyz.business.signmanagement.beans.SignRecodeResult;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;
import com.prirator.xyz.business.signmanagement.imps.SignManagerM;
import com.teldeno.xyz.view.signcalendar.SignCalendarData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.ReplacementServer;
import server.SignApi;

/**
 * The rules the sign-in rests on: one sign-in a day and the streak bonus (the app's model over
 * HTTP to the server), the user the screen follows after a login change, and the month grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SignRulesTest {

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

    /**
     * Fetches a user's sign records through the same model the screen uses. The success flag and
     * message are ignored and only the data is kept. If no data arrives, await fails after its 500
     * rounds of 20 ms, about 10 s.
     */
    private static SignRecodeResult records(String loginId) {
        AtomicReference<SignRecodeResult> answer = new AtomicReference<>();
        new SignManagerM().requestSignList(loginId, (sucess, message, data) -> answer.set(data));
        SignScreen.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void oneSignInADayAndTheSeventhDayInARowEarnsTheBonus() {
        String user = SignTestUser.logIn();
        LocalDate today = LocalDate.now();
        // Seeds the six days before today directly on the replacement server, so today's request
        // is the seventh consecutive day.
        for (int day = 6; day >= 1; day--)
            SignApi.get().signedOn(user, today.minusDays(day));
        AtomicReference<Object[]> first = new AtomicReference<>();
        AtomicReference<Object[]> second = new AtomicReference<>();
        SignManagerM model = new SignManagerM();

        // The second request is sent only after the first has answered, so it always meets a day
        // that is already signed.
        model.requestToSign(user, (sucess, message, data) -> first.set(new Object[]{sucess, message, data}));
        SignScreen.await(() -> first.get() != null);
        model.requestToSign(user, (sucess, message, data) -> second.set(new Object[]{sucess, message, data}));
        SignScreen.await(() -> second.get() != null);

        assertTrue((Boolean) first.get()[0]);
        SignResultData points = (SignResultData) first.get()[2];
        assertEquals(5, points.getBasePoint());
        assertEquals(10, points.getExtraPoint());
        // 45 is six earlier days at the base 5 each plus today's 5 base and 10 extra, that is 30 +
        // 15.
        assertEquals(6 * 5 + 15, points.getActPoints());
        assertEquals(7, points.getActGrowth());
        // The repeat on the same day is refused, and the server's text is the message argument.
        assertFalse((Boolean) second.get()[0]);
        assertEquals("今天已经签到过了", second.get()[1]);
        // the records are this month's: today once, with its date and its day as the calendar writes it
        List<SignRecode> records = records(user).getRecords();
        // Only days of the current month are listed. On the 3rd, the seeded 1st and 2nd plus today
        // give 3 records. From the 7th on, all six seeded days and today fall in the month, giving
        // 7.
        long thisMonth = today.getDayOfMonth() > 6 ? 7 : today.getDayOfMonth();
        assertEquals(thisMonth, records.size());
        SignRecode last = records.get(records.size() - 1);
        // The last record is today, as an ISO yyyy-MM-dd date and as the plain day number the
        // calendar cells use as tags.
        assertEquals(today.format(DateTimeFormatter.ISO_LOCAL_DATE), last.getManager().getYMDCreateTime());
        assertEquals(String.valueOf(today.getDayOfMonth()), last.getManager().getCreateTimeDay());
    }

    @Test
    public void afterALoginChangeTheScreenShowsAndSignsInTheNewUser() {
        String first = SignTestUser.logIn();
        SignScreen screen = SignScreen.open();
        // The first user is new and unseeded, so the open screen shows no signed days.
        assertTrue(screen.signedDays().isEmpty());

        // another user logs in while the screen is open: the login module tells the screen
        String[] account = SignTestUser.newAccount();
        String user = account[1];
        // Picks a day of the current month that is not today, so it is marked on this month's
        // calendar and the later click adds a second, distinct record.
        LocalDate earlier = LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1);
        SignApi.get().signedOn(user, earlier);
        SignTestUser.logIn(account[0]);
        // The screen reloads on its own when the login module reports the new user, so the test
        // only waits for the calendar to fill.
        SignScreen.await(() -> !screen.signedDays().isEmpty());
        assertEquals(Collections.singletonList(earlier.getDayOfMonth() + ""), screen.signedDays());

        screen.button().performClick();
        SignScreen.await(() -> "今日已签到".equals(screen.button().getText().toString()));
        // Two records: the seeded day and today's click, which proves the click went to the new
        // user.
        assertEquals(2, records(user).getRecords().size());
        // The first user got nothing, so the screen did not keep signing in the old login.
        assertTrue(records(first).getRecords().isEmpty());
    }

    @Test
    public void monthGridStartsOnMondayAndKnowsLeapYears() {
        // 1 February 2026 is a Sunday: six blanks, then the 1st under Sunday
        List<String> february2026 = new SignCalendarData(new GregorianCalendar(2026, 1, 15).getTime()).getData();
        // GregorianCalendar months start at 0, so 1 is February. Blanks fill Monday to Saturday
        // before a month starting on Sunday.
        assertEquals(Collections.nCopies(6, ""), february2026.subList(0, 6));
        assertEquals("1", february2026.get(6));
        assertEquals("2", february2026.get(7));
        // 34 cells: six blanks and 28 days, with no trailing blanks after the last day.
        assertEquals(6 + 28, february2026.size());
        // 1 February 2000 is a Tuesday (one blank), 1900 a Thursday (three)
        assertEquals(1 + 29, new SignCalendarData(new GregorianCalendar(2000, 1, 1).getTime()).getData().size());
        // 1900 is divisible by 100 but not 400, so February has 28 days, after three blanks for a
        // Thursday start.
        assertEquals(3 + 28, new SignCalendarData(new GregorianCalendar(1900, 1, 1).getTime()).getData().size());
    }
}
