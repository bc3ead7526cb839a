/*
 * Stretches a transparent tail row at the end of the list while the user keeps dragging upward
 * with the last row in view, and animates it back to zero on release. The constructor swaps the
 * inherited load-more footer for this tail. onTouchEvent grows the tail through setOverHeight,
 * calls onOverCompute on up or cancel, and then passes each event on to WListView. Every height
 * change, whether dragged or animated, goes to the optional listener.
 */
package com.prirator.xyz.external.wlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import com.nineoldandroids.animation.ValueAnimator;

public class OverWListView extends WListView {
    private static final float SCROLL_RATIO = 3f;

    private float startY = 0.0f;
    private View mTailView;
    private OnOverHeightChangeListener onOverHeightChangeListener;

    public OverWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any failure while removing the inherited footer is swallowed, so construction continues.
        try {
            removeFooterView(footerProxy.getFooter());
        } catch (Exception ignore) {}
        mTailView = new View(getContext());
        mTailView.setBackgroundColor(Color.parseColor("#00000000"));
        mTailView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addFooterView(mTailView);
    }

    /**
     * Reports true even when load-more is disabled, unlike WListView.
     */
    @Override
    protected boolean canScrollDown() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = 0.0f;
                onOverCompute();
                break;
            case MotionEvent.ACTION_MOVE:
                // startY holds the previous event's Y, so each move adds only its own travel: a
                // move from 500 to 470 grows the tail by 30 / 3 = 10 px.
                if(getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    setOverHeight(-ev.getY() + startY);
                }
                startY = ev.getY();
                break;
            default: break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Duration is three quarters of the height in ms, using integer division: e.g. 120 px takes 60
     * + 30 = 90 ms.
     */
    private void onOverCompute() {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams)mTailView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(lp.height, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                mTailView.setLayoutParams(lp);
                if(onOverHeightChangeListener != null) {
                    onOverHeightChangeListener.onHeightChange(lp.height);
                }
            }
        });
        animator.setTarget(mTailView);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(Math.abs(lp.height)/2 + Math.abs(lp.height)/4);
        animator.start();
    }

    private void setOverHeight(float scrollY) {
        final AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)mTailView.getLayoutParams();
        // Clamped at 0: from 10 px, a 60 px downward move gives 10 - 20, which is stored as 0.
        layoutParams.height = Math.max(0, (int)(layoutParams.height + scrollY / SCROLL_RATIO));
        mTailView.setLayoutParams(layoutParams);
        mTailView.invalidate();
        if(onOverHeightChangeListener != null) {
            onOverHeightChangeListener.onHeightChange(layoutParams.height);
        }
    }

    public void setOnOverHeightChangeListener(OnOverHeightChangeListener onOverHeightChangeListener) {
        this.onOverHeightChangeListener = onOverHeightChangeListener;
    }

    public interface OnOverHeightChangeListener {
        void onHeightChange(int overHeight);
    }
}
