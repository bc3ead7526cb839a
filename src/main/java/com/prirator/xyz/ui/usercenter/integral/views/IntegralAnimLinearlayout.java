/*
 * Replaces normal child drawing with an animation: the child is captured once into a bitmap, and
 * each frame darkens the layout with a black overlay and draws a MeshAnimView built from that
 * bitmap at the current progress, which then rises by 0.06 and triggers another frame until it
 * passes 1.
 */
package com.prirator.xyz.ui.usercenter.integral.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prirator.xyz.ui.views.MeshAnimView;

/**
 * 积分动画
 */

public class IntegralAnimLinearlayout extends LinearLayout {

    public IntegralAnimLinearlayout(Context context) {
        super(context);
    }

    public IntegralAnimLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // Captured on the first draw only, so later changes to the child are not shown.
        if (bitmap == null){
            Canvas c = new Canvas();
            bitmap = Bitmap.createBitmap(child.getMeasuredWidth(),child.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c.setBitmap(bitmap);
            child.draw(c);
        }

        paint.setColor(Color.BLACK);
        // Overlay opacity follows progress, from 0 at the start to 155 of 255 at progress 1.
        paint.setAlpha((int)(process * 155));
        canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),paint);

        MeshAnimView animView = new MeshAnimView(getContext(),bitmap);
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        animView.measure(widthSpec,heightSpec);
        animView.layout(0,0,animView.getMeasuredWidth(),animView.getMeasuredHeight());
        animView.setProcess(process);
        animView.draw(canvas);

        process += 0.06;
        // From 0, seventeen frames bring progress to about 1.02, clamped to 1 for a final frame;
        // the next add gives 1.06 and the loop stops.
        if (process < 1.06f){
            if (process > 1)
                process = 1;
            invalidate();
        }
        return true;
    }

    public void setProcess(float process){
        this.process = process;
        invalidate();
    }

    private float process;
    private Bitmap bitmap;

    private Paint paint = new Paint();
}
