/*
 * Animated failure mark that draws a red circle and a cross over 600 ms from one progress value,
 * set by an ObjectAnimator on attach. The circle and the first diagonal grow together during the
 * first half. The second diagonal grows during the second half. Both strokes are rebuilt on every
 * draw and cut to their current length by sampling points along them.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.View;

import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * 用于表达消除对勾的自定义View
 */

public class FailureSurrenderView extends View {
    private int color = Color.parseColor("#FF5A43");
    private Paint paint;
    private RectF rect;
    public FailureSurrenderView(Context context) {
        super(context);
        paint = new Paint();
        rect = new RectF();
        paint.setColor(color);

    }

    @Override
    public void draw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        drawFace(measuredWidth,measuredHeight,canvas);
        drawFailure(measuredWidth,measuredHeight,canvas);
    }

    private void drawFace(int width,int height,Canvas canvas){
        int line = 2 * ViewUtils.getUnitDp();
        paint.setStrokeWidth(line);
        paint.setStyle(Paint.Style.STROKE);
        rect.set(line,line,width - line ,height - line);
        // The circle starts at -140 degrees and is complete from process 0.5 on.
        float process = this.process > 0.5 ? 1 : this.process * 2;
        canvas.drawArc(rect,-140,360 * process,false,paint);

    }

    private void drawFailure(int width,int height,Canvas canvas){
        //第一笔与画圆同时进行，第二笔在圆画完后进行
        float process = this.process;
        process = process > 0.5 ?  1  : process * 2;

        paint.setStrokeWidth(2 * ViewUtils.getUnitDp());
        paint.setStyle(Paint.Style.STROKE);

        Path drawCheckMarkPath = new Path();

        // The first diagonal runs from 35% to 65% of the size, from top-left to bottom-right.
        drawCheckMarkPath.moveTo(width * 0.35f,  height * 0.35f);
        drawCheckMarkPath.lineTo(width * 0.65f, height * 0.65f);

        Path firstStroke = getDrawCheckMarkPath(drawCheckMarkPath, process);

        canvas.drawPath(firstStroke,  paint);
        float secondProcess =this.process;
        // The second stroke stays at 0 until process passes 0.5, then maps 0.5 to 1 onto 0 to 1.
        // At 0.75 the circle and first stroke are full and the second stroke is half drawn.
        secondProcess = secondProcess > 0.5 ?   (secondProcess - 0.5f) * 2: 0 ;

        // The same Path can be reused here because the first stroke was already copied into
        // firstStroke.
        drawCheckMarkPath.reset();
        drawCheckMarkPath.moveTo(width * 0.65f , height * 0.35f  );
        drawCheckMarkPath.lineTo(width * 0.35f , height * 0.65f   );


        Path secondStroke = getDrawCheckMarkPath(drawCheckMarkPath, secondProcess);
        canvas.drawPath(secondStroke,  paint);




    }
    private Path getDrawCheckMarkPath(Path path, float process){

        //测量路径
        PathMeasure pathMeasure  = new PathMeasure(path,false);
        //用于保存获取到的数据
        Path dst = new Path();

        //真正去丈量路径，获取真实的坐标
        for (int i = 0; i <= pathMeasure.getLength() * process  ; i++) {
            // Points are taken at each whole pixel of length up to the target, so a stroke whose
            // target length is still below one pixel draws nothing.
            float[] pos = new float[2];
            //pathMeasure.getPosTan(1长度,2长度在pos里对应的坐标,3长度对应的tan)
            pathMeasure.getPosTan(i ,pos,null );
            if (i == 0) dst.moveTo(pos[0],pos[1]);
            else dst.lineTo(pos[0],pos[1]);
        }

        return dst;
    }
    private float process;
    public void setProcess(float process) {
        this.process = process;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        anim();
    }

    private void anim(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "Process", 0, 1);
        objectAnimator.setDuration(600);
        objectAnimator.start();
    }
}
