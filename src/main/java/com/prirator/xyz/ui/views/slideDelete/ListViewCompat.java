/*
 * List of SlideView rows that routes each touch gesture to the row where the gesture started. A
 * scroll listener records the first visible position. onTouchEvent uses that position to turn the
 * touched position into a child index and forwards every event to that row. The list's own click
 * and scroll handling runs only while no row is slid sideways, and the list always consumes the
 * touch.
 */
package com.prirator.xyz.ui.views.slideDelete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.prirator.xyz.ui.views.OverListView;

public class ListViewCompat extends OverListView {

    private static final String TAG = "ListViewCompat";
    private SlideView mFocusedItemView;
    /**
     * Adapter position of the first visible row; it is needed because getChildAt counts only
     * on-screen children.
     */
    private int firstVisibleItem;

    public ListViewCompat(Context context) {
        super(context);
        init();
    }

    private void init() {

        //监听ListView滚动
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ListViewCompat.this.firstVisibleItem = firstVisibleItem;
            }
        });

    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewCompat(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * 收缩一个条目
     */
    public void shrinkListItem(int position) {
        // Takes a child index, not an adapter position, and does nothing if that child is absent.
        View item = getChildAt(position);

        if (item != null) {
            try {
                ((SlideView) item).shrink();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int itemnum = pointToPosition(x, y);
            if (itemnum != INVALID_POSITION) {
                // Position minus first visible gives the child index: with first visible 5,
                // touched position 7 maps to child 2.
                mFocusedItemView = (SlideView) getChildAt(itemnum - firstVisibleItem);
            }
        }

        // A down that lands outside every row keeps the previously focused row, which then still
        // receives this gesture.
        if (mFocusedItemView != null) {
            mFocusedItemView.onRequireTouchEvent(ev);
        }
        //条目可点击
        if (aviableItemClick()) {
            // Skipped while any row is slid, so the list itself gets no click from such a touch.
            super.onTouchEvent(ev);
        }
        return true;
    }


    /**
     * 条目是否可点击：任一条目有横向滑动偏移时不可点击
     */
    public boolean aviableItemClick() {
        int itemLen = getChildCount();
        for (int i = 0; i < itemLen; i++) {
            // Casts every visible child, so all children must be SlideView.
            SlideView item = ((SlideView) getChildAt(i));
            if (item.getScrollX() != 0)
                return false;
        }
        return true;
    }

}
