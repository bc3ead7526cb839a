package com.selvolia.xyz.viewcomponent.slidingexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.interfaces.ISlideExitChildView;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideExitTest {

    /** A page of the app: BasicActivity takes slide exit from the service that SlideExitModule registers. */
    public static class Page extends BasicActivity {
        @Override
        protected INavigatorManager createNavigatorManager() {
            return null;
        }

        @Override
        public View bindLayoutView() {
            return new FrameLayout(this);
        }

        @Override
        public int bindLayoutId() {
            return 0;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData(IGetPagerData pagerData) {
        }

        @Override
        public Context getContext() {
            return this;
        }
    }

    /** A page whose whole content is a child that claims every slide, as a scrolled list would. */
    public static class ClaimingPage extends Page {
        @Override
        public View bindLayoutView() {
            return new ClaimingView(this);
        }
    }

    static class ClaimingView extends FrameLayout implements ISlideExitChildView {
        ClaimingView(Context context) {
            super(context);
        }

        @Override
        public boolean intercept(MotionEvent ev) {
            return true;
        }
    }

    private static void slide(Activity activity, float toX, float toY) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float fromX = 10, fromY = 200;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aSlideClosesThePageOnlyWhileSlideExitIsOn() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();

        page.closeSlidingExit();
        slide(page, 250, 200);
        assertFalse(page.isFinishing());

        page.openSlidingExit();
        slide(page, 250, 200);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShortOrMostlyVerticalSlideOrAClaimingChildKeepsThePageOpen() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        slide(page, 80, 200);
        assertFalse(page.isFinishing());
        View swipeLayout = page.getWindow().getDecorView().findViewById(android.R.id.content);
        while (!(swipeLayout instanceof SuperSwipeLayout))
            swipeLayout = (View) swipeLayout.getParent();
        assertEquals(0f, swipeLayout.getTranslationX(), 0f);

        slide(page, 250, 460);
        assertFalse(page.isFinishing());

        ClaimingPage claiming = Robolectric.buildActivity(ClaimingPage.class).setup().get();
        slide(claiming, 250, 200);
        assertFalse(claiming.isFinishing());
    }
}
