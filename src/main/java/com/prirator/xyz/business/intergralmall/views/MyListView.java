/*
 * A ListView that measures to the full height of its rows, using an AT_MOST spec of
 * Integer.MAX_VALUE >> 2, which fits the spec's size bits, so it can sit inside a scrolling
 * parent.
 */
package com.prirator.xyz.business.intergralmall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

}
