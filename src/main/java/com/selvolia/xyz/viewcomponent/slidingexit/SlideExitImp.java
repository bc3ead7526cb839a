package com.selvolia.xyz.viewcomponent.slidingexit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.baselibrary.utils.AppUtils;

public class SlideExitImp implements ISlideExit {
    private SuperSwipeLayout swipLayout;
    private Drawable statusBarDrawable;

    /**
     * This is only read when openSlidingExitToWindow adds the status bar, so it must be set before
     * that call.
     */
    public void setStatusBarDrawable(Drawable statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }

    @Override
    public void openSlidingExitToWindow(Window window, boolean addStatusbar) {
        // When this returns early, swipLayout stays null, so openSlidingExit and closeSlidingExit
        // do nothing.
        if (AppUtils.isContairStatusBar())
            return;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View targetView = decorView.getChildAt(0);
        // The view is detached before being handed to SuperSwipeLayout, since an Android view can
        // have only one parent.
        decorView.removeView(targetView);
        swipLayout = new SuperSwipeLayout(targetView, window);
        LinearLayout linearLayout = new LinearLayout(targetView.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (addStatusbar) {
            // Index 0 puts the status-bar spacer before the page content.
            swipLayout.addView(getStatusBarView(swipLayout.getContext()), 0);
        }
        linearLayout.addView(swipLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The decor view is a FrameLayout, hence FrameLayout params.
        decorView.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View getStatusBarView(Context context) {
        View view = new View(context);
        if (statusBarDrawable == null)
            view.setBackgroundResource(R.color.status_bar_color);
        else
            view.setBackgroundDrawable(statusBarDrawable);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(context)));
        return view;
    }

    @Override
    public void closeSlidingExit() {
        if (swipLayout != null) {
            swipLayout.setSwipe(false);
        }
    }

    @Override
    public void openSlidingExit() {
        if (swipLayout != null) {
            swipLayout.setSwipe(true);
        }
    }
}
