/*
 * A ListView subclass whose touch, focus and drawing overrides only defer to ListView. It adds two
 * checks that report whether the list can still scroll further down or up, judged from the adapter
 * size and the edges of the visible child views.
 */
package com.prirator.xyz.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class OverListView extends ListView {
    private float downY;
    private float offsetY;
    private ObjectAnimator offsetYAnim;
    private boolean isFirstOffset = true;
    public OverListView(Context context) {
        super(context);
    }

    public OverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    protected boolean canScrollDown() {
        int childCount = getChildCount();
        // One past the adapter position of the last visible row. For example, a first visible
        // position of 5 with 10 children gives 15, and with 20 items the list can still scroll
        // down.
        int listViewLastItemPos = getFirstVisiblePosition() + childCount;
        if (listViewLastItemPos < getItemCount())
            return true;
        // 最后一项底部超出列表可见区域时仍可向下滚动
        if (childCount > 0)
            if (getChildAt(childCount - 1).getBottom() > getHeight() - getListPaddingBottom())
                return true;


        return false;
    }

    /**
     * Returns true when rows are hidden above the first visible one, or when the first row is
     * partly scrolled above the top padding.
     */
    protected boolean canScrollUp() {
        if (getFirstVisiblePosition() > 0) {
            return true;
        }
        // 第一项顶部高于列表上内边距时仍可向上滚动
        return getChildCount() > 0
                && getChildAt(0).getTop() < getListPaddingTop();
    }

    private int getItemCount() {
        ListAdapter adapter = getAdapter();
        // Without an adapter the count is 0, so canScrollDown then relies only on the bottom edge
        // of the last child.
        if (adapter == null)
            return 0;
        return adapter.getCount();
    }
}
