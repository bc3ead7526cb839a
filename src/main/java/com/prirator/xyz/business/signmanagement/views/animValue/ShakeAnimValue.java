/*
 * Supplies an offset that runs from 0 to -20 and back to 0 every 1.5 seconds, repeating forever.
 * The animator starts at construction.
 */
package com.prirator.xyz.business.signmanagement.views.animValue;

import android.animation.ValueAnimator;

import com.prirator.xyz.business.signmanagement.views.IAninValue;

public class ShakeAnimValue implements IAninValue {
    private float value;

    private ValueAnimator anim;

    public ShakeAnimValue() {
        // The value reaches -20 at the midpoint, 750 ms. No interpolator is set, so the animator's
        // default easing shapes the motion.
        anim = ValueAnimator.ofFloat(0,-20,0);
        anim.setDuration(1500);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
            }
        });
        anim.start();
    }

    @Override
    public float get() {
        return value;
    }

    @Override
    public void cancle() {
        if (anim != null && anim.isRunning()){
            anim.cancel();
        }
    }
}
