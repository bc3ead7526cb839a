/*
 * A horizontal scroll view for the slide-exit mechanism: through intercept it reports whether its
 * content has been scrolled away from the start.
 */
package com.prirator.xyz.business.intergralmall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.prirator.xyz.baselibrary.interfaces.ISlideExitChildView;

public class SlideExitIntegralHScrollView extends HorizontalScrollView implements ISlideExitChildView {

    public SlideExitIntegralHScrollView(Context context) {
        super(context);
    }

    public SlideExitIntegralHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean intercept(MotionEvent event) {
        // Returns true whenever scrollX is not 0, and false only at the leftmost position.
        if (getScrollX() != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A disabled view returns false right away, so it takes no touch events and its children
        // receive none.
        if (!isEnabled()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
