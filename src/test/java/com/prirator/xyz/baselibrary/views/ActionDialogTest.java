/*
 * Shows an ActionDialog with two actions on a Robolectric activity, then checks that the actions
 * become rows of ll_action_items in the order added and that tapping a row reports the dialog, the
 * item and its position to the listener before the dialog closes.
 */
package com.prirator.xyz.baselibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {
    private ActionDialog.ActionItem clicked;
    /**
     * Starts at -1, so a click that never reaches the listener fails the position check.
     */
    private int clickedPosition = -1;

    @Test
    public void showsItsActionsInOrderAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the claim material view builds it.
        ActionDialog dialog = new ActionDialog(activity);
        dialog.addAction("拍照");
        dialog.addAction("相册");
        dialog.setEventListener(new ActionDialog.OnEventListener() {
            @Override
            public void onActionItemClick(ActionDialog d, ActionDialog.ActionItem item, int position) {
                assertSame(dialog, d);
                clicked = item;
                clickedPosition = position;
            }

            @Override
            public void onCancelItemClick(ActionDialog d) {
            }
        });
        dialog.show();
        // Runs posted main-looper work so the shown dialog's views exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        LinearLayout items = dialog.findViewById(R.id.ll_action_items);
        assertEquals(2, items.getChildCount());
        assertEquals("拍照", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("相册", ((TextView) items.getChildAt(1)).getText().toString());

        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Positions count from 0: the second row added reports 1.
        assertEquals(1, clickedPosition);
        assertEquals("相册", clicked.title);
        // The dialog dismisses itself after reporting an action.
        assertFalse(dialog.isShowing());
    }
}
