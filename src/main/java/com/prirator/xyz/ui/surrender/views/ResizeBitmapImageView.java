/*
 * An ImageView that moves between a starting rectangle and a screen-centred target by overriding
 * layout. The first layout call takes the given bounds, shifts them to the screen centre, and
 * stores them as endRect and origialRect. Later calls ignore their arguments and interpolate from
 * readyrect to endRect by process, which setProcess updates before calling requestLayout.
 * setReadyRect must therefore be called before the second layout pass. While the bounds equal
 * endRect, horizontal drags shift the drawing by half the finger distance and spring back on
 * release. animFinish runs process back to 0 and then calls back, while resetLayout animates the
 * bounds to origialRect through setRect.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.manager.impls.SimpleAnimatorListener;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * <p>Title: ResizeBitmapImageView.java<／p>
 * <p>Description: 可以由原始区域变换到指定区域的图片view <／p>
 */
public class ResizeBitmapImageView extends ImageView {

    //最终目标rect
    private Rect endRect =  new Rect();
    //原始rect
    private Rect origialRect = new Rect();
    //准备位置
    private Rect readyrect;
    //当前显示的rect
    private Rect currenRect = new Rect();
    //进度
    private float process = 0;
    private Paint paint = new Paint();
    /**
     * Kept so that a call to animFinish while the collapse is still running is ignored.
     */
    private ObjectAnimator animFinish;

    //滑动状态属性
    private float downX;
    /**
     * Snap-back animator for the drag offset; cancelled at each new touch down and before a new
     * snap-back starts.
     */
    private ObjectAnimator overanim;
    /**
     * Horizontal drawing shift in pixels applied in onDraw; also the target of the "OffsetX"
     * animator property.
     */
    private int offsetX = 0;



    /**
     * Being clickable makes ImageView's onTouchEvent return true, so the view keeps receiving move
     * and up events after a down.
     */
    public ResizeBitmapImageView(Context context) {
        super(context);
        setClickable(true);
        paint.setColor(Color.BLACK);
    }

    /**
     * Returns the internal Rect itself, so a caller that modifies it changes this view's state.
     */
    public Rect getOrigialRect() {
        return origialRect;
    }

    /**
     * Returns the live Rect that layout, setRect and the restore evaluator keep updating.
     */
    public Rect getCurrenRect() {
        return currenRect;
    }

    /**
     * A non-empty endRect means the first pass has run. From then on, the passed bounds are
     * replaced by the interpolated ones.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        //原始布局位置,也是最终目标位置，进度控制
        if(endRect.width() > 0 && endRect.height() > 0){
            // Example: readyrect.left 100, endRect.left 0 and process 0.25 give 100 + (0 - 100) *
            // 0.25 = 75; the int cast truncates.
            int left = (int) (readyrect.left + (endRect.left - readyrect.left) * process);
            int top = (int)(readyrect.top + (endRect.top - readyrect.top) * process);
            int right = (int)(readyrect.right + (endRect.right - readyrect.right) * process);
            int bottom = (int)(readyrect.bottom + (endRect.bottom - readyrect.bottom) * process);
            currenRect.set(left,top,right,bottom);
            // The view is placed at the computed bounds, so the parent's own layout of this child
            // has no effect after the first pass.
            super.layout(left,top,right,bottom);
        }else{
            //首次布局时计算居中的目标位置
            endRect.set(l,t,r,b);
            // This branch does not call super.layout, and only computes the target. Example:
            // screen height 2000 and a bounds centre at y 405 give an offset of 595.
            int offsety = ViewUtils.getScreenHeight() / 2 - endRect.centerY();
            // With a status bar counted in the screen height, the target moves up by half the
            // bar's height.
            if(ViewUtils.isContairStatusBar()){
                offsety -= (AppUtils.getStatusBarHeight(getContext())/2);
            }
            // A negative offset is clamped, so the target is never moved above the given bounds,
            // only down or left in place.
            if(offsety < 0){
                offsety = 0;
            }
            // The horizontal shift is not clamped and always centres the rectangle on the screen
            // width.
            endRect.offset(ViewUtils.getScreenWidth() / 2 - endRect.centerX(), offsety);
            // A separate copy of the centred target, used by resetLayout as the end value.
            origialRect.set(endRect.left,endRect.top,endRect.right,endRect.bottom);
        }

    }

    /**
     * 自定义属性动画 属性RECT
     * @param rect
     */
    public void setRect(Rect rect){
        // Setter behind the "Rect" animator property. It places the view directly and bypasses the
        // process interpolation.
        currenRect.set(rect);
        super.layout(rect.left,rect.top,rect.right,rect.bottom);

    }

    public void resetLayout(){

        // The evaluator writes each frame into currenRect and returns it. The start value is
        // therefore a copy; otherwise it would change as currenRect is overwritten.
        ObjectAnimator restore = ObjectAnimator.ofObject(this, "Rect", new TypeEvaluator<Rect>() {
            @Override
            public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
                int l = (int) (startValue.left + (endValue.left - startValue.left) * fraction);
                int t = (int) (startValue.top + (endValue.top - startValue.top) * fraction);
                int r = (int) (startValue.right + (endValue.right - startValue.right) * fraction);
                int b = (int) (startValue.bottom + (endValue.bottom - startValue.bottom) * fraction);
                currenRect.set(l,t,r,b);
                return currenRect;
            }
        },new Rect(currenRect),origialRect);
        restore.setDuration(300);
        restore.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // offsetX shifts only the drawing, not the view's bounds; the canvas is restored so later
        // drawing is not shifted.
        int saveCount = canvas.save();
        canvas.translate(offsetX,0);
        // Keeps the drawable's visible flag in step with the view's visibility, without restarting
        // it.
        getDrawable().setVisible(getVisibility() == View.VISIBLE,false);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Stored by reference; every later layout pass reads it, so changes to the passed Rect move
     * the start point.
     */
    public void setReadyRect(Rect readyrect) {
        this.readyrect = readyrect;
    }

    /**
     * Setter behind the "Process" animator property. FIT_XY is used only at exactly 1, so
     * intermediate frames crop instead of stretching.
     */
    public void setProcess(float process) {
        this.process = process;
        if(process == 1){
            setScaleType(ScaleType.FIT_XY);
        }else{
            setScaleType(ScaleType.CENTER_CROP);
        }
        requestLayout();
    }

    public float getProcess() {
        return process;
    }

    public void animFinish(final Runnable callback) {
        if(animFinish != null && animFinish.isRunning()){
            return;
        }
        animFinish = ObjectAnimator.ofFloat(this, "Process", process, 0);
        // Duration scales with the remaining progress: process 1 gives 300 ms, 0.5 gives 150 ms.
        animFinish.setDuration((long) (process * 300));
        animFinish.start();
        // The callback runs when the collapse ends; a call ignored because a collapse is already
        // running never runs its callback.
        animFinish.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.run();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the bounds differ from endRect, touches are consumed without moving the image, for
        // example during expansion or collapse.
        if(endRect.equals(currenRect) == false){
            return true;
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Raw screen coordinates are used, so the drawing shift does not affect the measured
            // distance.
            downX = event.getRawX();
            cancleOverAnim();
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            // The cast applies before the division, so a 201.6 px drag becomes 201 and then an
            // offset of 100.
            setOffsetX((int) (event.getRawX() - downX)/2);
        }else if(event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL){
            // Both release and cancel start the snap-back.
            overAnim();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Setter behind the "OffsetX" property; only a redraw is needed because bounds do not change.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        invalidate();
    }

    private void overAnim(){
        cancleOverAnim();
        overanim = ObjectAnimator.ofInt(this,"OffsetX",offsetX,0);
        // Duration in milliseconds equals the offset in pixels, so an offset of 100 takes 100 ms
        // and 0 ends at once.
        overanim.setDuration(Math.abs(offsetX));
        overanim.setInterpolator(new OvershootInterpolator());
        overanim.start();
    }

    /**
     * Cancelling stops the snap-back where it is, so a new drag starts from the current offset.
     */
    private void cancleOverAnim(){
        if(overanim != null && overanim.isRunning()){
            overanim.cancel();
        }
    }
}
