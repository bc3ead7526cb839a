package com.selvolia.xyz.viewcomponent.slidingexit;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.interfaces.ISlideExitChildView;

/**
 * 滑动退出的容器：包住页面内容，向右滑过自身宽度的三分之一后松手，关闭窗口所属的Activity。
 * 手指下的ISlideExitChildView可以拦下这次滑动。
 */
public class SuperSwipeLayout extends LinearLayout {
    private final Window window;
    private final int touchSlop;
    private boolean swipe = true;
    private boolean dragging;
    private float downX;
    private float downY;

    public SuperSwipeLayout(View targetView, Window window) {
        super(targetView.getContext());
        this.window = window;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOrientation(VERTICAL);
        addView(targetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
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
                    ((Activity) window.getContext()).finish();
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
     * 横向向右、超过touchSlop且不被子视图拦下时开始滑动
     */
    private boolean isSliding(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getRawX() - downX;
            if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY) && !isChildIntercept(this, ev)) {
                dragging = true;
            }
        }
        return dragging;
    }

    private boolean isChildIntercept(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (downX < location[0] || downX >= location[0] + view.getWidth()
                || downY < location[1] || downY >= location[1] + view.getHeight()) {
            return false;
        }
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
