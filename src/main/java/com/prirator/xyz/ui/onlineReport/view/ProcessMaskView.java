/*
 * Image view that overlays upload progress. A half-transparent black rectangle is drawn over the
 * picture from the current percentage, and after setSuccess a centered success icon is drawn. As a
 * process listener, onProcess turns a byte count into a percent. When success is drawn, one
 * delayed task is scheduled that clears success and sets the progress back to 0 after 2 s.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.network.params.Url;

/**
 * 进度遮罩自定义ImageView
 **/
public class ProcessMaskView extends AppCompatImageView
        implements Url.OnProcessListener{

    /**
     * Progress in percent. setProcess redraws but does not clamp the value.
     */
    private int process = 0;

    private boolean success = false;

    /**
     * Success icon, decoded once when the view is created.
     */
    private Bitmap bitmap;

    public ProcessMaskView(Context context) {
        super(context);
        init();
    }

    public ProcessMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProcessMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An alpha of 126 out of 255 makes the black mask about half transparent.
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(126);
        paint.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.upload_success);
    }

    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // The rectangle spans the full width, with its vertical edges at 0 and at process * height
        // / 100. For example, height 200 at 50 percent gives 100.
        canvas.drawRect(0, process * height / 100, width , 0, paint);
        if(isSuccess()){
            int bHeight = bitmap.getHeight();
            int bWidth = bitmap.getWidth();

            // Centers the icon using integer division on the measured size.
            canvas.drawBitmap(bitmap,(width - bWidth)/2,(height - bHeight)/2,null);
            // Only one reset is scheduled per success. After 2 s it hides the icon
            // and sets progress back to 0.
            if(!hasBeenRun) {
                hasBeenRun = true;
                postDelayed(() -> {
                    hasBeenRun = false;
                    resetSuccess();
                    setProcess(0);
                }, 2000);
            }
        }
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
        postInvalidate();
    }

    @Override
    public void onProcess(long current, long _progressMax) {
        // For example, 512 bytes of 2048 gives 25. Double.intValue truncates, so 2047 of 2048
        // gives 99.
        int process = Double.valueOf(current * 1.0 / _progressMax * 100).intValue();
        setProcess(process);
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Redraws at once, and onDraw then schedules the 2 s reset.
     */
    public void setSuccess() {
        this.success = true;
        postInvalidate();
    }
    /**
     * True while a reset is pending. The reset itself clears it, so a later success can schedule a
     * new reset.
     */
    private boolean hasBeenRun = false;
    public void resetSuccess() {
        this.success = false;
    }

}
