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

/**
 * 滑动关闭的容器：包住窗口的内容，向右滑过自身宽度的三分之一后松手，关闭窗口(对话框dismiss，页面finish)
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
     * 把窗口DecorView下的内容移入一个SuperSwipeLayout
     */
    public static SuperSwipeLayout attachToWindow(Window window) {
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
                    setTranslationX(Math.max(0, ev.getRawX() - downX));
                }
                break;
            case MotionEvent.ACTION_UP:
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
     * The window's callback is its owner: the dialog or the activity.
     */
    private void close() {
        Window.Callback owner = window.getCallback();
        if (owner instanceof Dialog) {
            ((Dialog) owner).dismiss();
        } else if (owner instanceof Activity) {
            ((Activity) owner).finish();
        }
    }

    /**
     * 横向向右且超过touchSlop时开始滑动
     */
    private boolean isSliding(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getRawX() - downX;
            if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
                dragging = true;
            }
        }
        return dragging;
    }
}
