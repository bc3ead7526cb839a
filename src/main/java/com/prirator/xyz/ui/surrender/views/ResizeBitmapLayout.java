/*
 * Full-screen layer that enlarges a bitmap from a given rectangle to the screen centre over a
 * fading black backdrop. It switches to a PinchImageView once a higher-definition bitmap is
 * available. The constructor measures the ResizeBitmapImageView and lays it out once at screen
 * width, with a height scaled to the bitmap's aspect ratio; this fixes the centred target.
 * Attaching to a window animates process from 0 to 1 over 300 ms, and the backdrop alpha follows
 * process on each draw. A tap outside the image dismisses the given dialog, and animFinish shows
 * the small image again and collapses it.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirator.xyz.manager.impls.SimpleAnimatorListener;
import com.prirator.xyz.ui.views.PinchImageView;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * <p>Title: ResizeBitmapLayout.java<／p>
 * <p>Description: 图片放大切换层 <／p>
 */
public class ResizeBitmapLayout extends FrameLayout{
    private ResizeBitmapImageView resiceImage;
    private Paint paint = new Paint();
    private Bitmap bitmap;
    /**
     * Starting rectangle of the expansion, handed to the image as its ready rect.
     */
    private final Rect rect;
    private PinchImageView pinchImageView;
    /**
     * Reused for each touch hit test instead of allocating a new Rect.
     */
    private Rect ResizeViewRect = new Rect();
    /**
     * Down position, recorded only for touches that start outside the image.
     */
    private float downX;
    private float downY;
    private final Dialog dialog;
    /**
     * Latest high-definition bitmap; read when the expansion ends to decide whether to switch
     * views.
     */
    private Bitmap heightBitmap;

    /**
     * The bitmap must be non-null with a non-zero width, since its aspect ratio is computed by
     * dividing by its width.
     */
    public ResizeBitmapLayout(Context context,Bitmap bitmap,Rect rect,Dialog dialog) {
        super(context);
        this.bitmap = bitmap;
        this.rect = rect;
        this.dialog = dialog;
        initResizeBitmapImageView();
    }

    private void initResizeBitmapImageView(){
        resiceImage = new ResizeBitmapImageView(getContext());
        resiceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ready rect is set before the explicit layout below, so the first pass records the
        // target and later passes interpolate from rect.
        resiceImage.setReadyRect(rect);
        resiceImage.setImageBitmap(bitmap);
        pinchImageView = new PinchImageView(getContext());
        // Created hidden and not yet added; it joins the layer when a high-definition bitmap
        // arrives.
        pinchImageView.setVisibility(GONE);
        addView(resiceImage);
        int width = ViewUtils.getScreenWidth();
        // Example: an 800 x 600 bitmap on a 1080 px wide screen gives 600 * 1080 / 800 = 810.
        int height = bitmap.getHeight()  * width / bitmap.getWidth();
        int widthMesureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
        int heightMesureSpec = View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.EXACTLY);
        // Measuring and laying out before attachment makes the image's first layout pass use (0,
        // 0, width, height) to compute the centred target.
        resiceImage.measure(widthMesureSpec,heightMesureSpec);
        resiceImage.layout(0,0,width,height);
    }

    public void setHigtDefinitionImageBitmap(final Bitmap bitmap) {
        // Off the main thread, the call is re-posted to the main looper and returns, because view
        // changes must run on the main thread.
        if(Looper.myLooper() != Looper.getMainLooper()){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> setHigtDefinitionImageBitmap(bitmap));
            return;
        }
        heightBitmap = bitmap;
        // The pinch view is added only once, on the first high-definition bitmap; later bitmaps
        // reuse it.
        if(pinchImageView.getParent() == null){
            int width = ViewUtils.getScreenWidth();
            int height = (int) (bitmap.getHeight() / (bitmap.getWidth()*1.0f) * width);
            // A taller-than-screen image gets an explicit size. Otherwise, FrameLayout's default
            // params make it match the parent.
            if(height > ViewUtils.getScreenHeight()){
                addView(pinchImageView,new FrameLayout.LayoutParams(width,height));
            }else{
                addView(pinchImageView);
            }
        }

        // The switch happens here only when expansion is complete; otherwise animStart's end
        // listener performs it.
        if(resiceImage != null && resiceImage.getProcess() == 1){
            resiceImage.setVisibility(GONE);
            pinchImageView.setVisibility(VISIBLE);
            pinchImageView.setImageBitmap(heightBitmap);
        }
    }

    private Rect getCurrenRect(){
        return resiceImage.getCurrenRect();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Backdrop opacity follows progress: process 0.5 gives alpha 127, and 1 gives fully opaque
        // black.
        int alpha = (int) (255*resiceImage.getProcess());
        setBackgroundColor(Color.argb(alpha,0,0,0));
        super.dispatchDraw(canvas);
    }

    /**
     * The small image is shown and the pinch view hidden before collapsing, so the collapse
     * animates the image whose bounds are tracked.
     */
    public void animFinish(Runnable runnable) {
        resiceImage.setVisibility(VISIBLE);
        pinchImageView.setVisibility(GONE);
        resiceImage.animFinish(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Expansion starts each time the layer is attached to a window.
        animStart();
    }

    private void animStart() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.setDuration(300);
        // Each frame sets process, which re-lays out the image, and invalidates so dispatchDraw
        // recomputes the backdrop alpha.
        valueAnimator.addUpdateListener(animation -> {
            resiceImage.setProcess((float)animation.getAnimatedValue());
            invalidate();
        });

        valueAnimator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                // A bitmap that arrived during expansion is shown now.
                if(heightBitmap != null){
                    resiceImage.setVisibility(GONE);
                    pinchImageView.setVisibility(VISIBLE);
                    pinchImageView.setImageBitmap(heightBitmap);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Touches outside the image's bounds are consumed here and never reach the children. Touches
     * inside are dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //在图片外面才能拦截点击
        if(isTouchInResizeBitmapImageView((int)ev.getX(),(int)ev.getY()) == false){
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                downX = ev.getX();
                downY = ev.getY();
            }else if(ev.getAction() == MotionEvent.ACTION_UP
                    && (ev.getX() - downX)*(ev.getX() - downX) + (ev.getY() - downY) * (ev.getY() - downY) < 100){
                // A release within 10 px of the down point counts as a tap: dx 6 and dy 7 give 36
                // + 49 = 85, below 100.
                dialog.dismiss();
            }
            // Every event outside the image is consumed, whether or not it dismissed the dialog.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private Rect getResizeViewRect() {
        // Uses the resize image's bounds even while the pinch view is the one shown.
        ResizeViewRect.set(resiceImage.getLeft(),resiceImage.getTop(),resiceImage.getRight(),resiceImage.getBottom());
        return ResizeViewRect;
    }

    private boolean isTouchInResizeBitmapImageView(int x,int y){
        return getResizeViewRect().contains(x,y);
    }

}
