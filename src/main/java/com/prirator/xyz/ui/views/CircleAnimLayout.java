/*
 * Clips its children to a circle that grows or shrinks by a fixed step each frame, giving a
 * circular reveal or hide around a chosen center. startShowAnim or startHideAnim sets the
 * direction and the starting radius, then invalidates; drawChild advances the radius once per
 * frame, clips, and keeps invalidating until the circle passes the layout diagonal or falls below
 * zero. A hide that ends sets the layout GONE, and the listener gets every new radius with an end
 * flag.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义圆圈动画展示父布局
 */
public class CircleAnimLayout extends FrameLayout {
    //动画的圆心
    private int centerX, centerY;
    private int width, height;
    //设置圆形的扩散路径
    private Path path = new Path();
    //上一个圆形的半径
    private int radius;
    /**
     * Cleared by cancle or when the radius leaves its range; drawChild then stops invalidating.
     */
    private boolean isStartAnim = false;
    //动画类型：显示，隐藏
    private int aninType;
    private static final int SHOW_ANIM = 1;
    private static final int HIDE_ANIM = 2;
    //每次步长多少
    private final int RADIUSSTEP = 80;
    private final int STARTRADIUS = 100;
    private AnimingListener animingListener;
    //当前帧的绘制时间，同一帧内只推进一次半径
    private long lastFrameTime = -1;


    public CircleAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(int centerX, int centerY){
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setAnimingListener(AnimingListener animingListener){
        this.animingListener = animingListener;
    }

    public interface AnimingListener{
        void animRadius(int radius,boolean isEnd);
    }

    /**
     * 外部接口调用，取消动画
     */
    public void cancle(){
        isStartAnim = false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int state;
        // The lastFrameTime check keeps clipping for the remaining children of the frame in which
        // the animation ended, so all siblings share one clip.
        if (!isStartAnim && drawingTime != lastFrameTime) {
            return super.drawChild(canvas, child, drawingTime);
        } else {
            state = canvas.save();
            if (drawingTime != lastFrameTime) {
                lastFrameTime = drawingTime;
                path.reset();
                //第一次传一个半径，后面会不断的扩大半径，实现圆形扩张
                path.addCircle(centerX, centerY, radius, Path.Direction.CW);
                switch (aninType){
                    case SHOW_ANIM:
                        radius += RADIUSSTEP;
                        break;
                    case HIDE_ANIM:
                        radius -= RADIUSSTEP;
                        break;
                }
                // For 1080x1920 the diagonal squared is 4852800. A show starting at 100 stops
                // after 27 steps at 2260 and is clamped to 2202. A hide starting at 1820 drops
                // below zero after 23 steps and is clamped to 0.
                if(radius * radius > width*width+height*height || radius < 0){
                    isStartAnim = false;
                    if (radius <= 0){
                        radius = 0;
                        setVisibility(View.GONE);
                    }else{
                        radius = (int)Math.sqrt(width*width+height*height);
                    }
                }
                if (animingListener != null) {
                    animingListener.animRadius(radius, !isStartAnim);
                }
            }
            canvas.clipPath(path);
            // drawChild runs once per child; the radius advances only for the first child drawn
            // in a frame, and the other children share the same clip.
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(state);
            if(isStartAnim){
                // Requests the next frame so drawChild runs again.
                invalidate();
            }
            return more;
        }
    }

    /**
     * 开始显示动画
     */
    public void startShowAnim(){
        aninType = SHOW_ANIM;
        isStartAnim = true;
        initAnimBaseData();
        radius = STARTRADIUS;
        invalidate();
    }

    /**
     *  开始隐藏动画
     */
    public void startHideAnim(){
        aninType = HIDE_ANIM;
        isStartAnim = true;
        initAnimBaseData();
        radius =  height - STARTRADIUS;
        invalidate();
    }

    private void initAnimBaseData(){
        // The measured size is used only when setWH gave none, so the animation must start after
        // layout.
        if (width <= 0 || height <= 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
    }

    public void setWH(int w,int h){
        this.width = w;
        this.height = h;
    }

}
