/*
 * Puts a white overlay with a centered spinner straight onto an activity's decor view, blocking
 * the page until hide. The static show and hide share one weak reference, so at most one overlay
 * added by show is tracked at a time, and a forgotten one can still be collected with its
 * activity.
 */
package com.prirator.xyz.baselibrary.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * 加载动画：盖住整个页面，直到hide
 */
public class LoadAnimationView extends FrameLayout {

    /**
     * Shared by all activities; get() may return null once nothing is shown or the view has been
     * collected.
     */
    private static WeakReference<LoadAnimationView> showing = new WeakReference<>(null);

    public LoadAnimationView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Takes the touches, so the page below can't be used while loading.
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * One at a time: a new show replaces the one showing.
     */
    public static void show(Activity activity) {
        // Drops any overlay still tracked, even one placed in another activity, before adding the
        // new one.
        hide();
        LoadAnimationView view = new LoadAnimationView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = new WeakReference<>(view);
    }

    public static void hide() {
        LoadAnimationView view = showing.get();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when nothing was attached, so calling hide twice does nothing the second
        // time.
        showing.clear();
    }
}
