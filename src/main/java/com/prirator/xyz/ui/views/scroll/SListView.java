/*
 * ListView that measures tall enough for all its rows, so an outer scrolling parent scrolls it as
 * one block.
 */
package com.prirator.xyz.ui.views.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SListView extends ListView {


    public SListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SListView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge limit lets ListView size itself to every row; shifting right by 2
        // keeps the value inside the bits MeasureSpec leaves after its two mode bits.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
