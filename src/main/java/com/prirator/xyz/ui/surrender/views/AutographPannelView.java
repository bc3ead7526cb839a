/*
 * Touch signature pad that collects finger moves inside an inset box into one Path, drawn in black
 * with rotated corner marks around the box. The tip TextView, if set, is visible only while the
 * path is empty. saveBitmap crops the path to its bounds, turns it a quarter turn and scales it
 * down to at most 200 pixels wide.
 */
package com.prirator.xyz.ui.surrender.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * 签名手写Pannel
 */

public class AutographPannelView extends View {

    private Path path = new Path();
    private Paint paint = new Paint();
    /**
     * Also pads the bitmap in saveBitmap, so the outer half of the stroke is not cut off at the
     * crop edge.
     */
    private final int STOKRWIDTH =ViewUtils.getUnitDp() *  5;
    private Rect borderRect = new Rect();
    private Bitmap borderBitmap;
    private boolean strokeStarted;

    private TextView tv_tip;

    public void setTv_tip(TextView tv_tip) {
        this.tv_tip = tv_tip;
    }

    public AutographPannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        borderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_signature_box);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(STOKRWIDTH);
        paint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int borderPadding = ViewUtils.getUnitDp() * 20;
        borderRect.set(
                borderPadding,
                borderPadding,
                w - borderPadding,
                h - borderPadding
        );

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
        drawBorder(canvas);
    }

    private void drawBorder(Canvas canvas) {
        // One corner image serves all four corners. Each further copy is rotated 90, 180 or 270
        // degrees about its own centre so it faces its corner.
        canvas.drawBitmap(borderBitmap, borderRect.left, borderRect.top, null);
        canvas.save();
        {
            //顺时针旋转90度
            canvas.rotate(90, borderRect.right - borderBitmap.getWidth() / 2, borderRect.top + borderBitmap.getHeight() / 2);
            canvas.drawBitmap(borderBitmap, borderRect.right - borderBitmap.getWidth(), borderRect.top, null);
        }
        canvas.restore();

        canvas.save();
        {
            canvas.rotate(180, borderRect.right - borderBitmap.getWidth() / 2, borderRect.bottom - borderBitmap.getHeight() / 2);
            canvas.drawBitmap(borderBitmap, borderRect.right - borderBitmap.getWidth(), borderRect.bottom - borderBitmap.getHeight(), null);
        }
        canvas.restore();

        canvas.save();
        {
            canvas.rotate(270, borderRect.left + borderBitmap.getWidth() / 2, borderRect.bottom - borderBitmap.getHeight() / 2);
            canvas.drawBitmap(borderBitmap, borderRect.left, borderRect.bottom - borderBitmap.getHeight(), null);
        }
        canvas.restore();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts a fresh subpath, so separate strokes are not joined.
            strokeStarted = false;
        }
        if (!borderRect.contains((int) event.getX(), (int) event.getY())) {
            // Points outside the box are dropped, but strokeStarted stays set. A finger that
            // leaves and re-enters during one gesture is therefore joined to its last inside point
            // by a straight line.
            return super.onTouchEvent(event);
        }
        // The first point of a touch inside the box starts a new subpath; later ones extend it.
        if (!strokeStarted) {
            path.moveTo(event.getX(), event.getY());
            strokeStarted = true;
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        notifyTipChange();
        return super.onTouchEvent(event);
    }

    /**
     * 重置签名
     */
    public void resetAutograph() {
        path.reset();
        invalidate();
        notifyTipChange();
    }

    //提示文本修改
    private void notifyTipChange() {
        if (tv_tip == null) return;
        tv_tip.setVisibility(path.isEmpty() ? VISIBLE : GONE);
    }

    public Bitmap saveBitmap() {
        Rect autographRect = getAutographRect();
        // Width and height are swapped because the signature is turned 90 degrees. An empty path
        // gives empty bounds, which yields a blank bitmap the size of the stroke width.
        Bitmap bitmap = Bitmap.createBitmap(autographRect.height() + STOKRWIDTH, autographRect.width() + STOKRWIDTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        canvas.rotate(90, bitmap.getWidth()/2,bitmap.getHeight() /2 );
        // Applied inside the rotation, this moves the centre of the path's bounds onto the
        // bitmap's centre. For bounds at left 60, top 40, 300 wide and 120 tall with a 15 px
        // stroke, the bitmap is 135 by 315, and the bounds centre (210, 100) lands on about (67,
        // 157).
        canvas.translate(-autographRect.left + STOKRWIDTH / 2 - (autographRect.width() - autographRect.height()) /2 , -autographRect.top + STOKRWIDTH / 2 + (autographRect.width() - autographRect.height()) /2);
        canvas.drawPath(path, paint);
        if (bitmap.getWidth()> 200){
            // Wider results are scaled to 200 pixels wide with the aspect ratio kept: a 500 by 300
            // bitmap becomes 200 by 120, and the full-size copy is recycled.
            float pow = bitmap.getWidth() / 200.0f;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, (int) (bitmap.getHeight() / pow), false);
            bitmap.recycle();
            return scaledBitmap;
        }
        return bitmap;
    }

    //获取签名占位【当前签名本体的占位，不包含外边框】
    private Rect getAutographRect() {
        Region region = new Region();
        // The bounds are clipped to the view's own area.
        region.setPath(path, new Region(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight())));
        return region.getBounds();
    }
}
