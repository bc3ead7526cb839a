/*
 * Image view that can be placed directly at given pixel edges.
 */
package com.prirator.xyz.ui.general.dialog.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PictureImageView extends ImageView {

    public PictureImageView(Context context) {
        super(context);
    }

    public PictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Rect rect = new Rect(0,0,0,0);


    /**
     * Calls layout with the rect's edges immediately, bypassing the parent's measuring; the
     * parent's next layout pass may place the view elsewhere.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
        layout(rect.left, rect.top , rect.right, rect.bottom);
    }

}
