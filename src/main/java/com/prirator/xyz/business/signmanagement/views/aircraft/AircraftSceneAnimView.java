/*
 * Composes a background, a craft and a yun layer into one view. setposition moves the background
 * first, because the craft and yun positions are computed from the background's rect. drawAnim
 * paints background, craft, then yun, so each later layer covers the earlier ones.
 */
package com.prirator.xyz.business.signmanagement.views.aircraft;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.prirator.xyz.business.signmanagement.views.IAnimView;

public class AircraftSceneAnimView implements IAnimView {

    private IAnimView craftView;
    private IAnimView bgView;
    private IAnimView yunView;

    public AircraftSceneAnimView(IAnimView craftView,
                                 IAnimView bgView,
                                 IAnimView yunView) {
        this.craftView = craftView;
        this.bgView = bgView;
        this.yunView = yunView;
        // Lays the parts out at the origin at once, so the scene can be measured and drawn before
        // any caller positions it.
        setposition(new Point(0, 0));
    }

    @Override
    public void drawAnim(Canvas canvas) {
        bgView.drawAnim(canvas);
        craftView.drawAnim(canvas);
        yunView.drawAnim(canvas);
    }

    @Override
    public Rect getRect() {
        // The scene's bounds are the background's alone, so the craft and yun layers do not
        // enlarge them.
        return bgView.getRect();
    }

    @Override
    public void setposition(Point point) {
        bgView.setposition(new Point(point.x, point.y));

        Rect bgRect = bgView.getRect();
        Rect craftRect = craftView.getRect();
        // Craft is centred on the background; its y is point.y plus background height minus 1.7 craft
        // heights, e.g. at point.y 0, 400 - 1.7*100 = 230.
        craftView.setposition(new Point(
                bgRect.centerX() - craftRect.width() / 2,
                (int) (point.y + bgRect.height() - craftRect.height() * 1.7)));

        // The yun layer starts at the scene's left edge, 20% of the way down the background, e.g.
        // 80 px down for a 400 px background.
        yunView.setposition(new Point(point.x, (int) (point.y + bgRect.height() * 0.2)));

    }

    @Override
    public void cancle() {
        if (craftView != null){
            craftView.cancle();
        }
        if (bgView != null){
            bgView.cancle();
        }
        if (yunView != null){
            yunView.cancle();
        }
    }
}
