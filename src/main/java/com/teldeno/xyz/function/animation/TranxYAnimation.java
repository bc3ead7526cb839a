/*
 * Moves a view vertically by animating translationY. startAnim goes from `from` to `to` and calls
 * the start callback at the end. resetAnim animates from the view's current translation back to
 * `from` and calls the end callback. No animator is kept in a field, so a reset does not cancel a
 * start animation that is still running.
 */
package com.teldeno.xyz.function.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * description：Y轴动画
 */
public class TranxYAnimation extends IAinmation {
    /**
     * Offsets in pixels, widened to float for the translationY property.
     */
    private final int from,to;
    private long duration=300;
    public TranxYAnimation(int from, int to) {
        this.from=from;
        this.to=to;
    }
    public void setDuration(long duration){
        this.duration=duration;
    }
    @Override
    public void startAnim(View target) {
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(target,"translationY",new float[]{from,to});
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(getStartCallback()!=null){
                    getStartCallback().end();
                }
            }
        });
        objectAnimator.start();
    }

    @Override
    public void resetAnim(View target) {
        // Starting from the current translation lets a reset that begins mid-animation move on
        // from wherever the view is, e.g. from 120 back to 0 rather than jumping to `to`.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(target,"translationY",new float[]{target.getTranslationY(),from});
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(getEndCallback()!=null){
                    getEndCallback().end();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
