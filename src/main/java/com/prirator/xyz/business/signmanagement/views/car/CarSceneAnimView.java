/*
 * Places a car over a background and treats the pair as one view, with the background drawn first.
 * setposition moves the background, centres the car on it horizontally, and then refreshes the
 * shared rect that getRect returns.
 */
package com.prirator.xyz.business.signmanagement.views.car;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.prirator.xyz.business.signmanagement.utils.RectUtils;
import com.prirator.xyz.business.signmanagement.views.IAnimView;

public class CarSceneAnimView implements IAnimView {

    private IAnimView carView;
    private IAnimView bgView;
    private Rect rect;

    public CarSceneAnimView(IAnimView carView,
                            IAnimView bgView) {
        rect = new Rect();
        this.carView = carView;
        this.bgView = bgView;
        setposition(new Point(0, 0));
    }

    @Override
    public void drawAnim(Canvas canvas) {
        bgView.drawAnim(canvas);
        carView.drawAnim(canvas);
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setposition(Point point) {
        bgView.setposition(new Point(point.x, point.y));

        Rect bgRect = bgView.getRect();
        Rect carRect = carView.getRect();
        // The car's top sits 0.35 car heights above the background's bottom. For example, a
        // 1080x400 background and a 300x200 car at point (0,0) put the car at (390,330).
        carView.setposition(new Point(
                point.x + bgRect.width() / 2 - carRect.width() / 2,
                point.y + (int) (bgRect.height() - carRect.height() * 0.35)));

        initRect(point);
    }

    private void initRect(Point point) {
        // Only the size of the RectUtils.maxRect result is used; the bounds are re-anchored at
        // point.
        Rect fRect = RectUtils.maxRect(carView.getRect(), bgView.getRect());
        rect.set(point.x, point.y, point.x + fRect.width(), point.y + fRect.height());
    }

    @Override
    public void cancle() {
        if (carView != null){
            carView.cancle();
        }
        if (bgView != null){
            bgView.cancle();
        }
    }
}
