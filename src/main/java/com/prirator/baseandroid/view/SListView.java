/*
 * A ListView that measures to the height of all its items rather than scrolling itself, using the
 * same height-spec override as SGridView.
 */
package com.prirator.baseandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自适应列表
 */
public class SListView extends ListView {

    public SListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SListView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the 30 bits that MeasureSpec leaves beside
        // the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
