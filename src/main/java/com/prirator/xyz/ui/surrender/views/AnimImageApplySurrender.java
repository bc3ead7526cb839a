/*
 * View that shakes a fixed drawable by swinging it around its vertical axis with a Camera. An
 * ObjectAnimator drives the Process property from the moment the view is attached until it is
 * detached. Each onDraw turns the current process into a Y rotation and applies it through a
 * Matrix.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.prirator.xyz.R;

/**
 * 过渡动画图片
 */

public class AnimImageApplySurrender extends View {

    private Bitmap bitmap;

    private Camera camera = new Camera();
    private Matrix matrix = new Matrix();

    private float process;

    private ObjectAnimator anim;

    public AnimImageApplySurrender(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_surrender_shake);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is always the bitmap's own size, whatever measure specs the parent passes.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        camera.save();
        {
            // process stays between -1 and 1, so the swing is at most 30 degrees in either
            // direction.
            float deg = process * 30;
            camera.rotateY(deg);
            matrix.reset();
            camera.getMatrix(matrix);
        }
        camera.restore();
        // Shifting by half the size before the rotation and back after it makes the view's centre
        // the pivot instead of its top-left corner.
        matrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
        matrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public void setProcess(float process) {
        this.process = process;
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endAnim();
    }

    private void animStart() {
        // The keyframes -1, 0, 1, 0 give a left swing, centre, a right swing and centre again
        // within each 200 ms pass.
        anim = ObjectAnimator.ofFloat(this, "Process", -1, 0, 1, 0);
        anim.setDuration(200);
        anim.setRepeatCount(2);
        anim.setRepeatCount(5);
        anim.start();
    }

    private void endAnim() {
        if (anim != null && anim.isRunning())
            anim.cancel();
    }

}
