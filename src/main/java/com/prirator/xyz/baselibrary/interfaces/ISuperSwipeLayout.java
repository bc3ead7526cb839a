/*
 * Exposes a swipe layout's drawing, offset and measured size, plus whether it draws from a cached
 * bitmap.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.graphics.Canvas;

/**
 * Description: 扩展方法
 */
public interface ISuperSwipeLayout {
    void dispatchDraw(Canvas canvas);

    void setOffset(float offset);

    int hashCode();

    int getMeasuredWidth();

    int getMeasuredHeight();

    boolean isUserCacheBitmap();
}
