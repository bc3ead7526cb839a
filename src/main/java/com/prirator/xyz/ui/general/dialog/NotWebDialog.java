/*
 * A full-screen dialog over a BaseActivity that shows the no-network page. Tapping the reload
 * title runs the optional callback and closes the dialog shortly after. Pressing back, or lifting
 * a finger over the activity's title back button, finishes the host activity. The bounds of that
 * back button are looked up on demand and cached in backrect.
 */
package com.prirator.xyz.ui.general.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.dialog.manager.CoverPagerManager;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.main.BaseActivity;

@BaseAnnotation.setContentView(R.layout.nonet_page_for_dialog)
public class NotWebDialog extends NewBaseDialog<BaseActivity> {

    public interface OnReloadNet {

        void onReload();
    }

    /**
     * May be null; reLoadNet checks before calling it.
     */
    private final OnReloadNet onReloadNet;
    private CoverPagerManager manager;
    private View distanceTopView;

    public NotWebDialog(Context context, OnReloadNet onReloadNet) {
        super(context, R.style.dialog_full2);
        this.onReloadNet = onReloadNet;

        manager = new CoverPagerManager(mActivity);
    }

    @Override
    protected View onModificationView(View view) {
        return view;
    }

    @Override
    protected void initDatas(Bundle outState) {
        // Uses distanceTopView, which is only set in initViews, so this step needs initViews to
        // have run first.
        manager.setTopDistance(distanceTopView);
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        distanceTopView = findViewById(R.id.view_top_distance);
    }

    @BaseAnnotation.isClickMethod(R.id.disconnectionRightTitle)
    public void reLoadNet(View view) {
        if (onReloadNet != null) {
            onReloadNet.onReload();
        }
        // The callback runs first, then the dismiss is posted 250 ms later on the main looper, so
        // the page stays visible briefly while reloading starts.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 250);
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole host activity, not just this dialog.
        mActivity.finish();
    }

    /**
     * Cached global bounds of the activity's back button. It stays empty (0x0) until a lookup
     * succeeds.
     */
    private Rect backrect = new Rect();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);

        Rect backRect = getBackRect();
        // If the back button could not be measured, the touch gets the normal dialog handling.
        if (!isqualifiedRect(backRect)) return super.onTouchEvent(event);

        // Event coordinates are compared directly with the back button's global visible rect.
        if (backRect.contains((int) event.getX(), (int) event.getY())) {
            //播放点击音效
            rootView.playSoundEffect(SoundEffectConstants.CLICK);
            //返回
            mActivity.finish();
            return true;
        }

        return super.onTouchEvent(event);
    }


    private Rect getBackRect() {
        // Reuses the cached bounds once they have a positive size.
        if (isqualifiedRect(backrect)) return backrect;

        final View backView = mActivity.rootView.findViewById(R.id.publicTitleBack);
        if (backView == null) return backrect;

        // If the view is not visible the rect can stay empty, and the lookup is then retried on
        // the next ACTION_UP.
        backView.getGlobalVisibleRect(backrect);

        return backrect;
    }

    /**
     * A rect counts as usable only with positive width and height; new Rect() (0x0) fails.
     */
    private boolean isqualifiedRect(Rect rect) {
        if (rect.width() <= 0) return false;
        if (rect.height() <= 0) return false;
        return true;
    }
}
