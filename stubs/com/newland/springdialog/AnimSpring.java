/*
 * Stand-in for AnimSpring of the SpringDialog library (com.newland.springdialog), which no
 * registry serves: moves and scales the view to the end values at once, without the library's
 * spring physics (the velocities are not used).
 */
package com.newland.springdialog;

import android.view.View;

public class AnimSpring {
    private final View view;

    private AnimSpring(View view) {
        this.view = view;
    }

    public static AnimSpring getInstance(View view) {
        return new AnimSpring(view);
    }

    /** Moves the view along X from startValue to endValue. */
    public void startTranslationAnim(double startValue, double startVelocity, double endValue, double endVelocity) {
        view.setTranslationX((float) endValue);
    }

    /** Scales the view from startValue to endValue. */
    public void startScaleAnim(double startValue, double startVelocity, double endValue, double endVelocity) {
        view.setScaleX((float) endValue);
        view.setScaleY((float) endValue);
    }
}
