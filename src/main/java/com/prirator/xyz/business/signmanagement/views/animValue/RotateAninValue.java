/*
 * Supplies an angle that steps linearly from 0 to -360 over one second and then restarts, forever.
 * The animator starts in the constructor, so get() keeps changing with no further call.
 */
package com.prirator.xyz.business.signmanagement.views.animValue;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.prirator.xyz.business.signmanagement.views.IAninValue;

public class RotateAninValue implements IAninValue {

    private float value;

    private ValueAnimator animator;

    public RotateAninValue() {
        animator = ValueAnimator.ofInt(0, -360);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The int animator yields Integer values, so the stored angle is always a whole
                // number. Until the first update arrives, get() returns 0.
                value = (int) animation.getAnimatedValue();
            }
        });
        animator.start();
    }

    @Override
    public float get() {
        return value;
    }

    @Override
    public void cancle() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
