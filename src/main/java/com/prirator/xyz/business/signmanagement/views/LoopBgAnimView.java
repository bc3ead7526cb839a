/*
 * Endlessly scrolling background: a bitmap scaled for the screen is drawn in two slices per frame,
 * its tail and then its head, so the image wraps around as the offset advances 2 pixels per draw.
 */
package com.prirator.xyz.business.signmanagement.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.prirator.xyz.baselibrary.utils.BitmapUtil;

public class LoopBgAnimView  implements IAnimView {
    private Bitmap bitmap;
    /**
     * Scroll offset in pixels, kept between 0 and width minus 1.
     */
    private int position;
    private Rect src=new Rect();
    private Rect des=new Rect();
    private Point point;
    private Rect rect;

    public LoopBgAnimView(int resId, Context context) {
        bitmap = BitmapUtil.adaptationScreen(context, resId);
        rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
    }


    @Override
    public void drawAnim(Canvas canvas) {
        position += 2;
        position %= bitmap.getWidth();
        // Example: width 100, position 30 gives splitX 70; source 70..100 lands at 0..30, and
        // source 0..70 at 30..100.
        int splitX = bitmap.getWidth() - position;
        canvas.save();
        if(point!=null){
            canvas.translate(point.x,point.y);
        }
        src.set(splitX, 0, bitmap.getWidth(), bitmap.getHeight());
        des.set(0, 0, src.width(), src.height());
        canvas.drawBitmap(bitmap, src, des, null);
        src.set(0, 0, splitX, src.height());
        // The second slice starts where the first ended and runs to the full width.
        des.set(des.width(), 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, des, null);
        canvas.restore();
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setposition(Point point) {
        // Stores the caller's Point itself, so changing it later moves the drawing but not the
        // rect.
        this.point=point;
        rect.set(point.x,point.y,point.x+rect.width(),point.y+rect.height());
    }

    @Override
    public void cancle() {

    }
}
