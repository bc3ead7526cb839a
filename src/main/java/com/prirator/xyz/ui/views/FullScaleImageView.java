/*
 * Sizes itself on attach to the full screen width, with the height scaled from the background
 * drawable's size so the aspect ratio is kept.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 宽度全屏适配ImageView
 */
public class FullScaleImageView extends ImageView {

    public FullScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取图片的外部尺寸/设置图片尺寸
        Drawable background = getBackground();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = getScreenWidth();
        // Multiplies before dividing to keep integer precision; a 750x400 background on a 1080 px
        // screen gives 576. A background must be set and must have a non-zero minimum width.
        layoutParams.height = background.getMinimumHeight() * getScreenWidth() / background.getMinimumWidth();
        setLayoutParams(layoutParams);
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
