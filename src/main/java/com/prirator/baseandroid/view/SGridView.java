/*
 * A GridView that measures its full content height, so that inside a scrolling parent it shows all
 * rows instead of scrolling on its own.
 */
package com.prirator.baseandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在scrollview中的gridview
 */
public class SGridView extends GridView {
	public SGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the size in 30 bits, so MAX_VALUE >> 2 is the largest size allowed,
		// and AT_MOST lets the grid grow to fit its content.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
