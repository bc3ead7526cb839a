/*
 * A ScrollView whose single child can be dragged past the top or bottom edge at half the finger's
 * travel, then slides back on release. onTouchEvent keeps lastY and the signed overScrollDistance
 * across move events. During an overscroll it moves the child with translationY instead of
 * scrolling, and the tiny listener hears each distance and the release. Separately, overScrollBy
 * reports non-touch scrolling that the ScrollView clamped at an edge to the inertia listener.
 */
package com.prirator.xyz.baselibrary.views.overScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可越界拉动的ScrollView：在顶部下拉或底部上拉时内容随手指(减半)移动，松手后弹回。
 * 越界距离按滚动方向给出，顶部下拉为负，底部上拉为正
 */
public class OverScrollView extends ScrollView {

    /**
     * 手指移动距离与内容移动距离之比
     */
    private static final float DAMPING = 0.5f;
    /**
     * Milliseconds for the spring-back animation.
     */
    private static final long RESTORE_DURATION = 300;

    private OverScrollTinyListener overScrollTinyListener;
    private OverScrollIntertanceListener overScrollIntertanceListener;
    private float lastY;
    /**
     * Negative when pulled down at the top, positive when pulled up at the bottom, zero at rest;
     * the child's translationY is its negation.
     */
    private float overScrollDistance;
    /**
     * True while the child is held off its resting place; decides whether UP or CANCEL is consumed
     * here.
     */
    private boolean isOverScrolling;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverScrollTinyListener(OverScrollTinyListener overScrollTinyListener) {
        this.overScrollTinyListener = overScrollTinyListener;
    }

    public void setOverScrollIntertanceListener(OverScrollIntertanceListener overScrollIntertanceListener) {
        this.overScrollIntertanceListener = overScrollIntertanceListener;
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        // Also true when the content is shorter than the view: scrollY 0, height 800, child 600
        // gives 800 >= 600.
        return child == null || getScrollY() + getHeight() >= child.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the baseline is stored; DOWN still reaches super so normal scrolling can
                // start.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                // Also continues a pull already in progress when the finger turns back, so the
                // child can return toward zero.
                boolean pullDown = isAtTop() && (deltaY > 0 || overScrollDistance < 0);
                boolean pullUp = isAtBottom() && (deltaY < 0 || overScrollDistance > 0);
                if (pullDown || pullUp) {
                    // Example: at the top, finger moves down 40 px, so deltaY is 40, the distance
                    // goes from 0 to -20 and the child shifts down 20.
                    overScrollDistance -= deltaY * DAMPING;
                    // 不越过原位，越过时交还给正常滚动
                    if (pullDown && overScrollDistance > 0 || pullUp && overScrollDistance < 0) {
                        overScrollDistance = 0;
                    }
                    isOverScrolling = overScrollDistance != 0;
                    child.setTranslationY(-overScrollDistance);
                    if (overScrollTinyListener != null) {
                        // Also sent when the distance has just reached 0, so the listener sees the
                        // reset; the int cast truncates toward zero.
                        overScrollTinyListener.scrollDistance(0, (int) overScrollDistance);
                    }
                    if (isOverScrolling) {
                        // Consumed so ScrollView does not scroll by this same move as well.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isOverScrolling) {
                    isOverScrolling = false;
                    // Reset before the animation starts, so the next gesture counts from zero
                    // while the child is still sliding back.
                    overScrollDistance = 0;
                    child.animate().translationY(0).setDuration(RESTORE_DURATION).start();
                    if (overScrollTinyListener != null) {
                        overScrollTinyListener.scrollLoosen();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 惯性滑动撞到边界时，把余下的滑动量交给惯性监听
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The super call does the clamping; isTouchEvent false marks fling or other non-touch
        // scrolling.
        boolean clamped = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
        if (clamped && !isTouchEvent && overScrollIntertanceListener != null) {
            // Passes the whole deltaY requested in this step, with its sign, not just the part
            // beyond the edge.
            overScrollIntertanceListener.onInertance(deltaY);
        }
        return clamped;
    }

    /**
     * 手指拉动越界时的回调
     */
    public interface OverScrollTinyListener {
        /**
         * @param l 横向越界距离，总为0
         * @param t 纵向越界距离
         */
        void scrollDistance(int l, int t);

        /**
         * 松手，内容开始弹回
         */
        void scrollLoosen();
    }

    /**
     * 惯性滑动撞到边界时的回调
     */
    public interface OverScrollIntertanceListener {
        /**
         * Receives the deltaY of a clamped non-touch scroll step.
         */
        void onInertance(int inertance);
    }
}
