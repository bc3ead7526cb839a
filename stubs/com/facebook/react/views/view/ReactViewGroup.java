/*
 * Part of the React Native stand-in: the plain view group behind JS views.
 */
package com.facebook.react.views.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class ReactViewGroup extends FrameLayout {
    public ReactViewGroup(Context context) {
        super(context);
    }

    public void setTranslucentBackgroundDrawable(Drawable background) {
        setBackground(background);
    }
}
