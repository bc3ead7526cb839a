/*
 * Static IAnimView that draws its bitmap unscaled at a stored top-left point, keeping a bounds
 * rect of the bitmap's size in step with that point; cancel does nothing.
 */
package com.prirator.xyz.business.signmanagement.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class NormalAnimView implements IAnimView {
    private Bitmap bitmap;
    private Point point;
    private Rect rect;

    public NormalAnimView(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.point = new Point();
        rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
    }

    @Override
    public void drawAnim(Canvas canvas) {
        canvas.drawBitmap(bitmap, point.x, point.y, null);
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setposition(Point point) {
        // The coordinates are copied into this view's own Point, so later changes to the caller's
        // point do not move it.
        this.point.set(point.x, point.y);
        rect.set(point.x,point.y,point.x+rect.width(),point.y+rect.height());
    }

    @Override
    public void cancle() {

    }
}
