/*
 * Animated success mark that traces a green circle and then draws a check mark inside it, within
 * one second. setProcess, driven by an ObjectAnimator on attach, holds progress from 0 to 1. The
 * first half of that progress goes to the circle and the second half to the check, and each draw
 * cuts the cached check path to its current length.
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
 * 先画圆再画对勾的动画View
 */

public class CheckMarkSurrenderView extends View {
    private int color = Color.parseColor("#37D76C");
    private Paint paint;
    private RectF rect;
    private Path drawCheckMarkPath;
    public CheckMarkSurrenderView(Context context) {
        super(context);
        paint = new Paint();
        rect  = new RectF();
        paint.setColor(color);

    }

    @Override
    public void draw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        drawFace(measuredWidth,measuredHeight,canvas);
        drawCheckMark(measuredWidth,measuredHeight,canvas);
    }

    private void drawFace(int width,int height,Canvas canvas){
        int line = 2 * ViewUtils.getUnitDp();
        paint.setStrokeWidth(line);
        paint.setStyle(Paint.Style.STROKE);
        rect.set(line,line,width - line ,height - line);
        // The circle fraction is twice the progress, capped at 1, so the circle is complete at
        // process 0.5.
        float process = this.process * 2 > 1 ? 1 : this.process * 2;
        // The arc starts at 180 degrees, the left side of the circle, and sweeps clockwise.
        canvas.drawArc(rect,180,360 * process,false,paint);

    }

    private void drawCheckMark(int width,int height,Canvas canvas){
        //直到画完脸部，才画打勾
        float process = this.process * 2 > 1 ? this.process * 2 - 1 : 0;

        paint.setStrokeWidth(3 * ViewUtils.getUnitDp());
        paint.setStyle(Paint.Style.STROKE);

        // The check is built once from the size at the first draw and then reused. For a 100 by
        // 100 view its points come out as (30, 50), (45, 66) and (75, 33) after integer division.
        if (drawCheckMarkPath == null){
            drawCheckMarkPath = new Path();

            drawCheckMarkPath.moveTo(width /4  + (float)(width * 0.05) ,  height/2);
            drawCheckMarkPath.lineTo(width / 2  - (float)(width * 0.05), height * 2 / 3);
            drawCheckMarkPath.lineTo(width * 4/5 - (float)(width * 0.05), height/3 );

        }

        // The check fraction is 0 until the circle is done, then 2 * process - 1. At process 0.75
        // the circle is complete and half of the check is drawn.
        Path drawCheckMarkPath = getDrawCheckMarkPathByPoints(this.drawCheckMarkPath, process);
        canvas.drawPath(drawCheckMarkPath,  paint);
    }

    /**
     * 获取一条路径,路径是path,路径的总长度的百分之几
     * @param path 原路径
     * @param process 长度百分比
     * @return 新路径
     */
    private Path getDrawCheckMarkPath(Path path, float process){

        //测量路径
        PathMeasure pathMeasure  = new PathMeasure(path,false);
        //用于保存获取到的数据
        Path dst = new Path();
        pathMeasure.getSegment(0f,pathMeasure.getLength() * process,dst,true);

        return dst;
    }

    /**
     * 真正的画path
     */
    private Path getDrawCheckMarkPathByPoints(Path path,float process){
        //测量路径
        PathMeasure pathMeasure  = new PathMeasure(path,false);
        //用于保存获取到的数据
        Path dst = new Path();
        //真正去丈量路径，获取真实的坐标
        for (int i = 0; i <= pathMeasure.getLength() * process  ; i++) {
            // One point is sampled per whole pixel of length, up to length * process, and the
            // points are joined with lines. At process 0 only the start point is added, so nothing
            // visible is drawn.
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
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }
}
