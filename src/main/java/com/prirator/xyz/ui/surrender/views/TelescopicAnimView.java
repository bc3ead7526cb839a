/*
 * Expands and collapses a LinearLayout by scaling both its measured size and its drawing by
 * process, from 0 to 1, and fading it by the same value in dispatchDraw. show and hide animate
 * process from its current value through ObjectAnimator and setProcess. nowShow and nowHide jump
 * straight to the end, and isShow records the target state.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TelescopicAnimView extends LinearLayout{
    private float process = 0;
    /**
     * Holds the full, unscaled size. Its width is fixed at the first measure with a nonzero size,
     * and its height only ever grows.
     */
    private Rect rect = new Rect();

    private boolean isShow = false;
    private ObjectAnimator anim;


    public TelescopicAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(rect.width()>0&&rect.height()>0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if(getMeasuredHeight()>rect.height()){
                rect.set(0, 0, rect.width(), getMeasuredHeight());
            }
            // The reported size is the full size times process, so 400 by 200 at process 0.5
            // measures as 200 by 100.
            setMeasuredDimension((int) (rect.width() * process), (int) (rect.height() * process));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension((int) (rect.width() * process), (int) (rect.height() * process));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.scale(process,process);
        setAlpha(process);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }


    public void setProcess(float process) {
        this.process = process;
        // Layout is requested, not only a redraw, because the measured size depends on process.
        requestLayout();
    }

    public void hide(){
        if(anim!=null&&anim.isRunning())anim.cancel();
        anim = ObjectAnimator.ofFloat(this, "Process", process, 0);
        // The duration is proportional to the distance left, so hiding from 0.6 takes 180 ms.
        // Cancelling first keeps two animators from driving process at once.
        anim.setDuration((long)(300*process));
        anim.start();
        // isShow changes at once, so tiggle reverses toward the last target even while an
        // animation is still running.
        isShow = false;
    }
    public void show(){
        if(anim!=null&&anim.isRunning())anim.cancel();
        anim = ObjectAnimator.ofFloat(this, "Process", process, 1);
        anim.setDuration((long)(300*(1-process)));
        anim.start();
        isShow = true;
    }
    public void nowHide(){
        setProcess(0);
        isShow = false;
    }
    public void nowShow(){
        setProcess(1);
        isShow = true;
    }
    public void tiggle(){
        if(isShow){
            hide();
        }else {
            show();
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
