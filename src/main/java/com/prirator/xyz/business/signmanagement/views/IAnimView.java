/*
 * Contract for a canvas-drawn animated element with bounds, a settable position and a cancel hook.
 */
package com.prirator.xyz.business.signmanagement.views;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public interface IAnimView {
    void drawAnim(Canvas canvas);
    Rect getRect();
    void setposition(Point point);
    void cancle();
}
