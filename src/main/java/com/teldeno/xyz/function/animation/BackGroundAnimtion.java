/*
 * Animates a view's background color between two color strings. startAnim goes from fromColor to
 * toColor, records each frame's color in currenColor and calls the start callback when it ends.
 * resetAnim cancels a running animation and animates from the recorded color back to fromColor,
 * then calls the end callback. Both strings are parsed on every call, so an invalid color throws
 * when an animation starts, not in the constructor.
 */
package com.teldeno.xyz.function.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

/**
 * description：背景色切换的动画
 */
public class BackGroundAnimtion extends IAinmation {
    private final String fromColor,toColor;
    private ObjectAnimator objectAnimator;
    //当前颜色值，用于背景色重置动画的起始点
    private int currenColor;
    private long duration=300;
    public BackGroundAnimtion(String fromColor, String toColor) {
        this.fromColor = fromColor;
        this.toColor = toColor;
    }
    public void setDuration(long duration){
        this.duration=duration;
    }
    @Override
    public void startAnim(View target) {
        objectAnimator=ObjectAnimator.ofInt(target,"backgroundColor",new int[]{Color.parseColor(fromColor),Color.parseColor(toColor)});
        objectAnimator.setDuration(duration);
        // ArgbEvaluator blends each channel separately; plain int interpolation would step through
        // the packed value and produce unrelated colors.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currenColor= (int)animation.getAnimatedValue();
            }
        });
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
        if(objectAnimator!=null&&objectAnimator.isRunning()){
            // cancel() also delivers onAnimationEnd to the start animator's listener, so the start
            // callback fires here too.
            objectAnimator.cancel();
        }

        int toColorValue=Color.parseColor(fromColor);
        // This animator has no update listener, so currenColor keeps the value where the start
        // animation stopped.
        objectAnimator=ObjectAnimator.ofInt(target,"backgroundColor",new int[]{currenColor,toColorValue});
        objectAnimator.setDuration(duration);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(getEndCallback()!=null){
                    getEndCallback().end();
                }

            }
        });
        objectAnimator.start();
    }
}
