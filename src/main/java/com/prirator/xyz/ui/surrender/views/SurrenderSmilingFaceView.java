/*
 * Draws a green smiley face whose eyes and mouth are driven by process, from 0 to 1. Each time the
 * view is attached, an ObjectAnimator runs the "Process" property from 0 to 1 over 1000 ms by
 * calling setProcess, which redraws the view. All three parts share one Paint, so each part sets
 * its own style before drawing.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.prirator.xyz.baselibrary.utils.ViewUtils;

public class SurrenderSmilingFaceView  extends View{
    RectF rect ;
    private float process;
    private int color =  Color.parseColor("#37D76C");
    private Paint paint = new Paint();

    public SurrenderSmilingFaceView(Context context) {
        super(context);
        rect =  new RectF();
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas){

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        drawFace(width,height,canvas);
        drawEye(width,height,canvas);
        drawMouth(width,height,canvas);
    }


    private void drawFace(int width, int height, Canvas canvas) {
        paint.setStrokeWidth(2*ViewUtils.getUnitDp());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(width / 2, height / 2, width/2-2*ViewUtils.getUnitDp(), paint);
    }

    private void drawEye(int width, int height, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The eyes spread outward as process rises. For width 210, the left eye moves from 70 + 30
        // = 100 to 70, and the right eye from 140 - 30 = 110 to 140.
        float leftEyeX = width / 3 + (1 - process)* width / 7;
        canvas.drawCircle(leftEyeX, (float) (height * 2 / 5), (float) (3.5*ViewUtils.getUnitDp()), paint);
        float rightEyeX = width * 2 / 3 - width*(1-process) / 7;
        canvas.drawCircle(rightEyeX, (float) (height * 2 / 5), (float) (3.5*ViewUtils.getUnitDp()), paint);
    }

    private void drawMouth(int width, int height, Canvas canvas) {
        paint.setStrokeWidth(3*ViewUtils.getUnitDp());
        paint.setStyle(Paint.Style.STROKE);

        rect.set(width/4,height/4,width*0.75f,height*0.75f);
        // Angles start at 3 o'clock and run clockwise, so 90 is the bottom of the oval. The two
        // arcs sweep equally left and right, and the mouth grows to 120 degrees in total at
        // process 1.
        canvas.drawArc(rect,90,60*process,false,paint);
        canvas.drawArc(rect,90,-60*process,false,paint);

    }

    public void setProcess(float process){
        this.process = process;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        anim();
    }

    private void anim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Process", 0, 1f);
        animator.setDuration(1000);
        animator.start();
    }
}
