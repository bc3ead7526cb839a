/*
 * Tests AnimationDialog on a bare activity, with a FrameLayout root holding a TextView as the
 * animated view. Before each test, the window background is set to fade between #00000000 and
 * #99000000 and the root to move on Y between 200 and 0. animate() advances the main looper 400 ms
 * so the animations can run. The tests check that show attaches the root, dims what lies behind
 * and ends at the entry values, and that dismiss closes only after both exit animations, for two
 * rounds.
 */
package com.teldeno.xyz.function.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldeno.xyz.function.animation.dialog.AnimationDialog;
import com.teldeno.xyz.function.animation.dialog.IContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationDialogTest {
    /**
     * The root, the animated view and the dialog are all built anew before each test, so no
     * animation state carries over.
     */
    private FrameLayout root;
    private TextView animView;
    private AnimationDialog dialog;

    @Before
    public void dialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        animView = new TextView(activity);
        animView.setText("content");
        root.addView(animView);
        dialog = new AnimationDialog(activity, new IContentView() {
            @Override
            public View getRootView() {
                return root;
            }

            @Override
            public View getAnimView() {
                return animView;
            }
        });
        // The background goes from the first colour to the second on entry and back on exit, as
        // the checks below confirm.
        dialog.setWindowAnim(new BackGroundAnimtion("#00000000", "#99000000"));
        // The root enters from a Y of 200 to 0; on exit the view goes back to 200.
        dialog.setRootAnim(new TranxYAnimation(200, 0));
    }

    private static void animate() {
        // idleFor runs every task and animation frame due within 400 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void showsItsContentViewAndDismisses() {
        dialog.show();
        animate();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertTrue(root.isAttachedToWindow());
        // At the end of the entry animation the view rests at a Y of 0.
        assertEquals(0f, animView.getTranslationY(), 0f);
        // anim_dialog, the style of the hand-written R, dims what lies behind.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        dialog.dismiss();
        animate();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissClosesOnlyWhenBothExitAnimationsEndEachTime() {
        // Two rounds show that a second show and dismiss run both animations again and close
        // again.
        for (int round = 0; round < 2; round++) {
            dialog.show();
            animate();
            assertEquals(Color.parseColor("#99000000"), backgroundColor());

            dialog.dismiss();
            // dismiss() does not close at once; the dialog stays showing until the exit animations
            // have run.
            assertTrue(dialog.isShowing());
            animate();
            assertFalse(dialog.isShowing());
            // After the exit the view is back at 200 and the background is transparent again.
            assertEquals(200f, animView.getTranslationY(), 0f);
            assertEquals(Color.parseColor("#00000000"), backgroundColor());
        }
    }

    private int backgroundColor() {
        // The window's decor background is the ColorDrawable that the background animation
        // changes.
        return ((ColorDrawable) dialog.getWindow().getDecorView().getBackground()).getColor();
    }
}
