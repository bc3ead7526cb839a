/*
 * List view that measures to the full height of its items instead of scrolling itself, so it can
 * sit inside a scrolling parent.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 改写listView 解决ListView和ScrollView冲突问题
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
        //下面是主要实现代码
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // The replaced height spec is AT_MOST the largest size a MeasureSpec can hold, since its
        // top two bits store the mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
