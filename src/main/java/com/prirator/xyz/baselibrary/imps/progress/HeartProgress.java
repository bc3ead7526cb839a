/*
 * Progress dialog showing the heart layout that stays visible at least one second and then fades
 * out. showProgress stamps the time, and dismiss compares against it, re-posting itself until the
 * second is up. It then runs a 300 ms alpha animation on the window before the real
 * Dialog.dismiss. A detach flag set by the window callbacks stops both dismiss and the end of the
 * animation once the window is gone.
 */
package com.prirator.xyz.baselibrary.imps.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.interfaces.IProgressDialog;

import java.util.Date;

/**
 * 圆心进度条
 */
public class HeartProgress extends Dialog implements IProgressDialog {

    private Context context;
    private OnReceiverTouchEvent onReceiverTouchEvent;
    private boolean isDetachedFromWindow;
    /**
     * Set only by showProgress; if show() is called directly it stays 0 and dismiss proceeds at
     * once.
     */
    private long intoTime;

    public void setOnReceiverTouchEvent(OnReceiverTouchEvent onReceiverTouchEvent) {
        this.onReceiverTouchEvent = onReceiverTouchEvent;
    }

    public HeartProgress(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void showProgress() {
        this.intoTime = new Date().getTime();
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_heart_gif);
    }

    @Override
    public void dismiss() {
        if(isDetachedFromWindow){
            return;
        }
        long curr = new Date().getTime();
        // Example: shown at t=5000 and dismissed at t=5250, this posts a retry 750 ms later, at
        // t=6000, when the wait is over.
        if(curr - this.intoTime < 1000){
            //必须等出现满 1 秒时，再 dismiss
            Handler handler = new Handler();
            handler.postDelayed(this::dismiss, 1000 - curr + this.intoTime);
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Only opacity changes here, from 1 to 0, with decelerating speed.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.getWindow().getDecorView(), "alpha", 1, 0);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(alpha);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog may have detached during the 300 ms fade, in which case super.dismiss
                // is skipped.
                if(!isDetachedFromWindow){
                    HeartProgress.super.dismiss();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachedFromWindow = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachedFromWindow = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, including back, is consumed and finishes the owning Activity when the
        // context is one, rather than just closing the dialog.
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(null != onReceiverTouchEvent){
            // Move events are not forwarded, keeping the listener to discrete touches.
            if(event.getAction() != MotionEvent.ACTION_MOVE){
                onReceiverTouchEvent.receiver(event);
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnReceiverTouchEvent{
        void receiver(MotionEvent motionEvent);
    }
}
