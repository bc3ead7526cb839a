/*
 * Assembles a car from a body, two wheels and a shadow, and moves them as one unit. setposition
 * places the body at the point and offsets the other parts from the body's rect, scaled by unitDp.
 * It then recomputes rect, which getRect returns by reference, so holders of it see every move.
 */
package com.prirator.xyz.business.signmanagement.views.car;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.prirator.xyz.business.signmanagement.utils.RectUtils;
import com.prirator.xyz.business.signmanagement.views.IAnimView;

public class CarAnimView implements IAnimView {

    private IAnimView bodyView;
    private IAnimView leftWheel;
    private IAnimView rightWheel;
    private IAnimView carShadow;
    private Rect rect;
    private int unitDp;

    public CarAnimView(IAnimView bodyView,
                       IAnimView leftWheel,
                       IAnimView rightWheel,
                       IAnimView carShadow,
                       int unitDp) {
        rect = new Rect();
        this.bodyView = bodyView;
        this.leftWheel = leftWheel;
        this.rightWheel = rightWheel;
        this.carShadow = carShadow;
        this.unitDp = unitDp;
        this.unitDp = unitDp;
        // Positions the parts at the origin right away, so rect has a real size before anyone asks
        // for it.
        setposition(new Point(0, 0));
    }

    @Override
    public void drawAnim(Canvas canvas) {
        bodyView.drawAnim(canvas);
        leftWheel.drawAnim(canvas);
        rightWheel.drawAnim(canvas);
        carShadow.drawAnim(canvas);
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setposition(Point point) {
        bodyView.setposition(new Point(point.x, point.y));
        // Wheel tops sit 30 unitDp above the body's bottom. For example, with unitDp 3 and a
        // 300x150 body at (0,0), the left wheel lands at (45,60) and the right wheel at (135,60).
        leftWheel.setposition(new Point(point.x + 15 * unitDp,
                point.y + bodyView.getRect().height() - 30 * unitDp));
        rightWheel.setposition(new Point(point.x + bodyView.getRect().width() - 55 * unitDp,
                point.y + bodyView.getRect().height() - 30 * unitDp));
        // The shadow sits 10 unitDp below the body, which is (15,180) in the same example.
        carShadow.setposition(new Point(point.x + 5 * unitDp, point.y + bodyView.getRect().height() + 10 * unitDp));
        initRect(point);
    }

    /**
     * Size comes from the union of all four parts' rects, anchored at point.
     */
    private void initRect(Point point) {
        // The copy keeps the union from growing the body's own rect.
        Rect fRect = new Rect(bodyView.getRect());
        fRect.union(leftWheel.getRect());
        fRect.union(rightWheel.getRect());
        fRect.union(carShadow.getRect());
        rect.set(point.x, point.y, point.x + fRect.width(), point.y + fRect.height());
    }

    @Override
    public void cancle() {
        bodyView.cancle();
        leftWheel.cancle();
        rightWheel.cancle();
        carShadow.cancle();
    }
}
