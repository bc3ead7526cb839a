/*
 * An ImageView that inverts every visibility value it is given, and whose optional listener is
 * told the resulting state.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReverVisibleImageView extends ImageView {
    private OnVisibleChangeLis onVisibleChangeLis;

    public ReverVisibleImageView(Context context) {
        super(context);
    }

    public ReverVisibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverVisibleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnVisibleChangeLis getOnVisibleChangeLis() {
        return onVisibleChangeLis;
    }

    @Override
    public void setVisibility(int value) {
        // VISIBLE hides the view as GONE, while INVISIBLE and GONE both show it.
        if (value == VISIBLE) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(VISIBLE);
        }
        // The listener gets true only when the view ended up VISIBLE, and it is called after the
        // inverted value has been applied.
        if (null != onVisibleChangeLis)
            onVisibleChangeLis.onChange(getVisibility() == VISIBLE ? true : false);
    }

    public void setOnVisibleChangeLis(OnVisibleChangeLis onVisibleChangeLis) {
        this.onVisibleChangeLis = onVisibleChangeLis;
    }

    public interface OnVisibleChangeLis{
        public void onChange(boolean isshow);
    }
}
