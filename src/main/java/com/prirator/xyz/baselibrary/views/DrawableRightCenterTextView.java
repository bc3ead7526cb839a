/*
 * A TextView that, when a right compound drawable is set, draws the text and that drawable as one
 * block centred in the space to the right of the left padding.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableRightCenterTextView extends TextView {
	
	public DrawableRightCenterTextView(Context context) {
		super(context);
	}

	public DrawableRightCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (null != drawables) {
			Drawable drawableRight = drawables[2];
			if (null != drawableRight) {
				// 文字与右侧图标整体居中
				final Paint textPaint = getPaint();
				final String text = getText().toString();
				float textWidth = textPaint.measureText(text);
				float drawablePadding = getCompoundDrawablePadding();
				float drawableWidth = drawableRight.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// The right padding shrinks the content area to exactly bodyWidth. For example,
				// width 300, left padding 20, text 100, drawable 24 and drawable padding 8 give a
				// body of 132, a right padding of 148 and a shift of 74.
				setPadding(getPaddingLeft(), getPaddingTop(), (int) (getWidth() - getPaddingLeft() - bodyWidth), getPaddingBottom());
				canvas.translate((getWidth() - getPaddingLeft() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
	
}
