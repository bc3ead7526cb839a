/*
 * Decorator that draws another IAnimView shifted and rotated by optional animated values. Each
 * draw reads the current x, y and rotation, applies them to the canvas and delegates the drawing;
 * bounds and position pass straight to the wrapped view, and cancel stops it and each value that
 * was set.
 */
package com.prirator.xyz.business.signmanagement.views;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class AnimAnimView implements IAnimView {
    private IAnimView animView;
    private IAninValue yAnimValue;
    private IAninValue xAnimValue;
    private IAninValue rotateValue;

    public AnimAnimView(IAnimView animView) {
        this.animView = animView;
    }

    public void setyAnimValue(IAninValue yAnimValue) {
        this.yAnimValue = yAnimValue;
    }

    public void setxAnimValue(IAninValue xAnimValue) {
        this.xAnimValue = xAnimValue;
    }

    public void setRotateValue(IAninValue rotateValue) {
        this.rotateValue = rotateValue;
    }

    @Override
    public void drawAnim(Canvas canvas) {
        // Save and restore keep this translate and rotate from affecting whatever the canvas draws
        // next.
        canvas.save();

        // A value left unset counts as 0, so there is no movement or turn for it.
        float y = yAnimValue != null ? yAnimValue.get() : 0;
        float x = xAnimValue != null ? xAnimValue.get() : 0;
        float roation = rotateValue != null ? rotateValue.get() : 0;

        canvas.translate(x, y);
        // Degrees about the rect's center; as this follows the translate, the pivot moves with the
        // view.
        canvas.rotate(roation, getRect().centerX(), getRect().centerY());
        animView.drawAnim(canvas);
        canvas.restore();
    }

    @Override
    public Rect getRect() {
        return animView.getRect();
    }

    @Override
    public void setposition(Point point) {
        animView.setposition(point);
    }

    @Override
    public void cancle() {
        if (animView != null) {
            animView.cancle();
        }
        if (yAnimValue != null) {
            yAnimValue.cancle();
        }
        if (xAnimValue != null) {
            xAnimValue.cancle();
        }
        if (rotateValue != null) {
            rotateValue.cancle();
        }
    }
}
