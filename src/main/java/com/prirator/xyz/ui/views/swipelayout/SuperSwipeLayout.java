/*
 * Makes a window closable by a rightward swipe. The layout sits around the window's content,
 * recognizes a mostly horizontal rightward drag and shifts itself by translationX to follow the
 * finger. On release it either closes the owning dialog or activity or snaps back. Interception
 * and touch handling share the press position and the dragging flag, which isSliding resets on
 * each ACTION_DOWN it sees.
 */
package com.prirator.xyz.ui.views.swipelayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.interfaces.ISlideExitChildView;

/**
 * 滑动关闭的容器：包住窗口的内容，向右滑过自身宽度的三分之一后松手，关闭窗口(对话框dismiss，页面finish)。
 * 手指下的ISlideExitChildView可以拦下这次滑动。
 */
public class SuperSwipeLayout extends FrameLayout {

    private final Window window;
    private final int touchSlop;
    private boolean swipe = true;
    private boolean dragging;
    private float downX;
    private float downY;

    public SuperSwipeLayout(Context context, Window window) {
        super(context);
        this.window = window;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 包住页面内容（滑动退出）
     */
    public SuperSwipeLayout(View targetView, Window window) {
        this(targetView.getContext(), window);
        addView(targetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 把窗口DecorView下的内容移入一个SuperSwipeLayout
     */
    public static SuperSwipeLayout attachToWindow(Window window) {
        // Only the children present now are moved; any added to the decor view later sit beside
        // this layout, not inside it.
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        SuperSwipeLayout swipeLayout = new SuperSwipeLayout(decorView.getContext(), window);
        // A view can have only one parent, so the children move over one by one.
        while (decorView.getChildCount() > 0) {
            View child = decorView.getChildAt(0);
            decorView.removeView(child);
            swipeLayout.addView(child);
        }
        decorView.addView(swipeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return swipeLayout;
    }

    /**
     * 状态栏高度的留白
     */
    public static View getStatusBarView(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.color.status_bar_color);
        int height = 0;
        // Looks up the system's status bar height; if the dimension is not found, the view stays 0
        // pixels high.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get events until a drag is recognized; from then on this returns true, the
        // children receive a cancel and the rest of the gesture comes to onTouchEvent.
        return swipe && isSliding(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipe) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isSliding(ev)) {
                    // The offset follows the raw x since the press and is clamped at 0, so a
                    // finger 100 px left of its press point leaves the layout unmoved.
                    setTranslationX(Math.max(0, ev.getRawX() - downX));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Closes only past a third of the width, e.g. 360 px on a 1080 px wide layout; any
                // shorter drag springs back.
                if (dragging && getTranslationX() > getWidth() / 3f) {
                    close();
                } else {
                    setTranslationX(0);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                dragging = false;
                break;
            default:
                isSliding(ev);
        }
        return true;
    }

    /**
     * A dialog's window has the dialog as its callback; an activity's window has the activity as
     * its context (AppCompat wraps the activity's callback).
     */
    private void close() {
        Window.Callback owner = window.getCallback();
        if (owner instanceof Dialog) {
            ((Dialog) owner).dismiss();
        } else if (window.getContext() instanceof Activity) {
            ((Activity) window.getContext()).finish();
        }
    }

    /**
     * 横向向右、超过touchSlop且不被子视图拦下时开始滑动
     */
    private boolean isSliding(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getRawX() - downX;
            // All three must hold: with a slop of 24, a move of 30 right and 10 down starts a
            // drag, but 30 right and 40 down does not. Once set, dragging stays true until the
            // next press, release or cancel.
            if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY) && !isChildIntercept(this, ev)) {
                dragging = true;
            }
        }
        return dragging;
    }

    private boolean isChildIntercept(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Hit-tests the press point in screen coordinates, matching the raw coordinates recorded
        // in isSliding; a view not under the press is skipped along with its whole subtree.
        if (downX < location[0] || downX >= location[0] + view.getWidth()
                || downY < location[1] || downY >= location[1] + view.getHeight()) {
            return false;
        }
        // A view may veto the swipe before its children are asked; the search is depth first and
        // stops at the first veto.
        if (view instanceof ISlideExitChildView && ((ISlideExitChildView) view).intercept(ev)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isChildIntercept(group.getChildAt(i), ev)) {
                    return true;
                }
            }
        }
        return false;
    }
}
