/*
 * Slides the row's content sideways by scrolling the whole layout, so a scrollX from 0 up to the
 * summed width of the trailing children reveals that much of them. Touch events are fed in through
 * onRequireTouchEvent. A drag scrolls at once, while a release or shrink starts a Scroller
 * animation that computeScroll advances each frame.
 */
package com.prirator.xyz.ui.views.slideDelete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可横向滑出删除按钮的条目：第一个子View是内容，其后的子View是滑出的按钮区
 */
public class SlideView extends LinearLayout {

    private Scroller mScroller;
    private int mLastX;
    private int mLastY;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(getContext());
    }

    /**
     * 按钮区的宽度，即最大的滑动距离
     */
    private int getHolderWidth() {
        int width = 0;
        // Index 1 skips the content child; before layout every width is 0, so no drag can move the
        // row.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    /**
     * 收起按钮区
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * 由列表转来的触摸事件：横向拖动时跟手滑动，抬起时按过半与否展开或收起
     */
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    break;
                }
                // Dragging left gives a negative deltaX and a larger scroll, clamped to the button
                // area: with width 200, scrollX 150 and deltaX -80 the result is 200.
                int newScrollX = Math.max(0, Math.min(getHolderWidth(), getScrollX() - deltaX));
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int holderWidth = getHolderWidth();
                // Settles on whichever end is nearer: with width 200, a release at 120 opens to
                // 200, and a release at 90 closes to 0.
                smoothScrollTo(getScrollX() > holderWidth / 2 ? holderWidth : 0);
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // Duration is 3 ms per pixel, so closing from 200 takes 600 ms.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
