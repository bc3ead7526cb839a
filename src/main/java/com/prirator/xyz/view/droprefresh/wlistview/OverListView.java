/*
 * Gives a list an elastic overscroll. When a drag goes past the top or the bottom, the pull
 * distance is stored in offsetY, and dispatchDraw stretches the drawing vertically in proportion
 * to it. On release, on cancel, or when the finger moves back into scrollable range, an
 * ObjectAnimator springs offsetY back to zero through setOffsetY. While offsetY is nonzero,
 * touches are intercepted. While the spring runs, events go straight to ListView.
 */
package com.prirator.xyz.view.droprefresh.wlistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;

public class OverListView extends ListView {

    /**
     * Current pull distance in pixels: positive when pulled down past the top, negative when
     * pulled up past the bottom, zero at rest.
     */
    private float offsetY;
    private float downY;
    private ObjectAnimator offsetYAnim;

    /**
     * Stays true until the first overscrolling move of a gesture. That move re-anchors downY, so
     * the stretch starts at zero instead of jumping by the distance already scrolled.
     */
    private boolean isFirstOffset = true;

    public OverListView(Context context) {
        super(context);
    }

    public OverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // During the spring-back, events bypass the offset logic, so a new touch cannot change
        // offsetY mid-animation.
        if (animIsRun()) return super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - downY;
                // Overscroll applies when pulling down at the top or pulling up at the bottom. The
                // && operator binds tighter than ||, which gives exactly this grouping.
                if (deltaY > 0 && !canScrollUp() || (deltaY < 0 && !canScrollDown())) {
                    if (isFirstOffset) {
                        downY = event.getY();
                        isFirstOffset = false;
                        deltaY = 0;
                    }
                    setOffsetY(deltaY);
                    return super.dispatchTouchEvent(event);
                } else if (Math.abs(offsetY) > 0) {
                    recoveryState();
                    isFirstOffset = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                recoveryState();
                isFirstOffset = true;
                return super.dispatchTouchEvent(event);


            case MotionEvent.ACTION_CANCEL:
                recoveryState();
                isFirstOffset = true;
                return super.dispatchTouchEvent(event);
        }
        // A nonzero offset short-circuits the check and consumes the event without passing it to
        // ListView.
        return Math.abs(offsetY) > 0 || super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Ending a running animator jumps offsetY straight to its end value of 0.
        resetAnim();
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (Math.abs(offsetY) > 0) return true;
        return super.onInterceptTouchEvent(ev);
    }

    private void recoveryState() {
        resetAnim();
        // ObjectAnimator finds setOffsetY by reflection from the property name OffsetY. That
        // setter must keep this name, stay public and take a float.
        offsetYAnim = ObjectAnimator.ofFloat(this, "OffsetY", offsetY, 0f);
        offsetYAnim.setDuration(200);
        offsetYAnim.start();
    }

    private void resetAnim() {
        if (animIsRun()) offsetYAnim.end();
    }

    private boolean animIsRun() {
        return offsetYAnim != null && offsetYAnim.isRunning();
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.dispatchDraw(canvas);
            return;
        }
        int checkpoint = canvas.save();
        if (offsetY > 0) {
            // The scale factor is 1 plus the offset divided by three screen heights. For example,
            // pulling 600 px on a 2000 px screen gives 1 + 600/6000 = 1.1, stretched from the top
            // edge.
            canvas.scale(1f, Math.abs(offsetY) / (DeviceUtils.getScreenHeight(getContext()) * 3) + 1f);
        } else {
            // An upward pull scales about the point (half width, getHeight()).
            canvas.scale(1f, Math.abs(offsetY) / (DeviceUtils.getScreenHeight(getContext()) * 3) + 1f, (getRight() - getLeft()) / 2, getHeight());
        }
        super.dispatchDraw(canvas);
        // Restoring undoes the scale, so drawing after the children is unaffected.
        canvas.restoreToCount(checkpoint);
    }

    protected boolean canScrollDown() {
        boolean result;
        int count = getChildCount();
        // last is one past the last visible position. For example, first 5 with 8 children gives
        // 13; with 20 items, rows remain below.
        int last = getFirstVisiblePosition() + count;
        int itemCount = getItemCount();
        boolean hasMoreBelow = last < itemCount;

        // With no children laid out, the answer rests on hasMoreBelow alone.
        if (hasMoreBelow || count <= 0) {
            result = hasMoreBelow;
        } else {
            // Every item is attached, so the list can still scroll down only if the last child's
            // bottom extends past the bottom padding edge.
            result = (getChildAt(count - 1).getBottom() > getHeight() - getListPaddingBottom());
        }
        return result;
    }

    protected boolean canScrollUp() {
        boolean result;
        int first = getFirstVisiblePosition();
        boolean hasMoreAbove = first > 0;
        if (hasMoreAbove || getChildCount() <= 0) {
            result = hasMoreAbove;
        } else {
            // At position 0, the list can scroll up only while the first child's top sits above
            // the top padding.
            result = (getChildAt(0).getTop() < getListPaddingTop());
        }
        return result;
    }

    private int getItemCount() {
        ListAdapter adapter = getAdapter();
        // A null adapter counts as empty.
        if (adapter == null) return 0;
        return adapter.getCount();
    }

}
