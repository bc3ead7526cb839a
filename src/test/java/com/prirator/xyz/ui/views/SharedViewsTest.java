/*
 * Builds real screens with Robolectric against a server started once for the class. It submits the
 * claim form and the revocation screen with required fields empty and checks the toast each one
 * shows. A private helper feeds raw touch events to a screen's decor view to find where a swipe
 * starts closing the screen.
 */
package com.prirator.xyz.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.ui.onlineReport.activity.ClaimsRevocationActivity;
import com.prirator.xyz.ui.onlineReport.activity.ToClaimApplyActivity;
import com.prirator.xyz.ui.views.swipelayout.SuperSwipeLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/**
 * The shared views on the screens that use them: the form fields and their checks (a field left
 * empty is refused with the screen's message), and the swipe that closes a screen. (The
 * pull-to-refresh and load-more list, view/droprefresh, is driven on the mall's gift orders,
 * IntegralMallRulesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Test
    public void theClaimFormRefusesItsFirstEmptyRequiredFieldWithItsMessage() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        ToClaimApplyActivity form = Robolectric.buildActivity(ToClaimApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToClaimApplyActivity.class)).setup().get();
        // With nothing filled in, the occurrence time is the first check to fail, so its message
        // is the toast shown.
        form.findViewById(R.id.btn_report_submit).performClick();
        assertEquals("请选择发生时间", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.tv_online_report_time)).setText("2024-05-01 10:00");
        ((TextView) form.findViewById(R.id.tv_online_report_policy)).setText("境外旅行保险");
        ((TextView) form.findViewById(R.id.tv_online_report_items)).setText("行李延误");
        // taps less than a second apart (on the clock) are taken as one
        Thread.sleep(1100);
        // Time, policy and items are now filled, so the next required field, the description, is
        // the one refused.
        form.findViewById(R.id.btn_report_submit).performClick();
        assertEquals("理赔描述不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClaimsRevocationWithNoTypeChosenIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClaimsRevocationActivity.class)
                .putExtra(ClaimsRevocationActivity.INTENT_KEY_CLAIM, new ClaimsApply(SYSUserManagerImp.getUser()));
        ClaimsRevocationActivity revocation = Robolectric.buildActivity(ClaimsRevocationActivity.class, intent).setup().get();
        // With no revocation type chosen, bt_ok only shows the toast; the screen is not finished.
        revocation.findViewById(R.id.bt_ok).performClick();
        assertEquals("请选择撤销类型", ShadowToast.getTextOfLatestToast());
        assertFalse(revocation.isFinishing());
    }

    /** A finger's horizontal swipe across the screen's content, from x 10 to x. */
    private static void swipe(View content, float x) {
        // All four events share one down time and are 50 ms apart. The finger goes halfway, then
        // to x, and lifts at x, with y fixed at 300 so the swipe is purely horizontal.
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x / 2, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, 300, 0));
    }

    @Test
    public void aScreenIsClosedBySwipingItsContentPastAThirdOfItsWidth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClaimsRevocationActivity.class)
                .putExtra(ClaimsRevocationActivity.INTENT_KEY_CLAIM, new ClaimsApply(SYSUserManagerImp.getUser()));
        // visible() attaches and lays out the window, so the decor view has the width the swipe
        // distances are taken from.
        ClaimsRevocationActivity screen = Robolectric.buildActivity(ClaimsRevocationActivity.class, intent).setup().visible().get();
        View decor = screen.getWindow().getDecorView();
        // SuperSwipeLayout wraps the content as the first child of the decor view's first child.
        assertTrue(((ViewGroup) ((ViewGroup) decor).getChildAt(0)).getChildAt(0) instanceof SuperSwipeLayout);

        // From x 10, a quarter of the width stays under a third; on a screen 1080 wide that is 260
        // against 360, so the screen stays. Half the width moves 530 and finishes it.
        swipe(decor, decor.getWidth() / 4f);
        assertFalse(screen.isFinishing());
        swipe(decor, decor.getWidth() / 2f);
        assertTrue(screen.isFinishing());
    }
}
