/*
 * Linear layout that shrinks and shifts itself by a proportion, scaled against the bounds it had
 * at its first layout.
 */
package com.prirator.xyz.ui.general.dialog.wheelTimePicker;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.nineoldandroids.view.ViewHelper;

public class WheelLinearLayout extends LinearLayout {

    public WheelLinearLayout(Context context) {
        super(context);
    }

    private Rect originalRect;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first layout's bounds are kept, so setPoportion must not be called before that
        // first layout.
        if ( originalRect == null ) {
            originalRect = new Rect(l ,t , r, b);
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void setPoportion(float poroportion) {
        // Example: proportion 1 gives scale 0.5 and translation_y of 20 dp in pixels, so the view
        // moves right by 10 dp, its height scales to half, and its width scales to 1 minus 20 dp
        // over the original width.
        float scale = 1 - poroportion * 0.5F;
        float translation_y = ViewUtils.dip2px(getContext() , 40.0F ) * ( 1 - scale );
        ViewHelper.setTranslationX(WheelLinearLayout.this, translation_y / 2 );
        ViewHelper.setScaleY(WheelLinearLayout.this ,scale);
        ViewHelper.setScaleX(WheelLinearLayout.this ,1 - translation_y /  originalRect.width());
    }
}
