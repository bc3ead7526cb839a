/*
 * Grid view that measures to the full height of its rows instead of scrolling itself, so it can
 * sit inside a scrolling parent.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 解決ScrollView和GridView衝突的問題
 */
public class SGridView extends GridView {
    public SGridView(Context context) {
        super(context);
    }

    public SGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //下面是主要实现代码
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // The replaced height spec is AT_MOST the largest size a MeasureSpec can hold, since its
        // top two bits store the mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
