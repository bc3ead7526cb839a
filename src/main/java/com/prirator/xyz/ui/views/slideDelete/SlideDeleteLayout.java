/*
 * Row container that slides its content left to reveal a red delete strip with an icon. The
 * offset, clamped between -DELETE_WIDTH and 0, shifts all drawing; leftward drags set it directly,
 * and release animates it fully open or fully shut. Taps go through a wrapped listener that closes
 * an open row instead of clicking it, and that collapses the row's height before reporting a
 * delete. A static list of attached instances lets rows see each other: touching one row while
 * another is open closes the open one and gives up the gesture.
 */
package com.prirator.xyz.ui.views.slideDelete;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.impls.SimpleAnimatorListener;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideDeleteLayout extends FrameLayout {

    /**
     * Horizontal shift in pixels, kept between -DELETE_WIDTH and 0; a negative value means the
     * content has moved left.
     */
    private int offset;
    /**
     * Set as soon as an open or close animation starts, not when it ends.
     */
    private boolean isOpen;
    /**
     * Row size taken from the first size change with a non-zero width, and never updated after
     * that.
     */
    private Rect rect;
    private final int DELETE_WIDTH = ViewUtils.getUnitDp() * 120;
    private Paint paint;
    /**
     * Fraction of rect height that onMeasure reports; 1 is full height and 0 collapses the row.
     */
    private float heightProcess = 1;
    private static List<SlideDeleteLayout> deleteLayouts = new ArrayList<>();
    private float downX, moveX, downY;
    private Bitmap deleteBitmap;
    private VelocityTracker velocity;

    private OnItemClickListener onItemClickListener;
    /**
     * When false, setOffset ignores every call, so neither drags nor animations move the row.
     */
    private boolean isUserSlideDelete = true;

    public SlideDeleteLayout(Context context) {
        super(context);
        rect = new Rect();
        paint = new Paint();
        initparams();
    }

    public SlideDeleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        rect = new Rect();
        paint = new Paint();
        initparams();
    }


    public SlideDeleteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rect = new Rect();
        paint = new Paint();
        initparams();
    }


    public void setUserSlideDelete(boolean userSlideDelete) {
        isUserSlideDelete = userSlideDelete;
    }

    /**
     * Wraps the given listener so that the raw isDelete value from onTouchEvent is filtered by how
     * far the row is open.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(boolean isDelete) {
                if (!isDelete) {
                    // When the row is more than half open, a tap on the content closes it and is
                    // not forwarded.
                    if (Math.abs(offset) > DELETE_WIDTH / 2) {
                        close();
                    } else {
                        onItemClickListener.onItemClick(false);
                    }
                } else if (isDelete && Math.abs(offset) > DELETE_WIDTH / 2) {

                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(SlideDeleteLayout.this, "HeightProcess", 1f, 0f);
                    objectAnimator.setDuration(0);
                    objectAnimator.start();
                    objectAnimator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The row is reset to closed and full height before forwarding, so the
                            // listener sees it in that state.
                            offset = 0;
                            setHeightProcess(1);
                            isOpen = false;
                            onItemClickListener.onItemClick(true);

                        }
                    });
                }
            }
        };
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rect.width() > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Children are measured normally, then the stored width and a scaled height are
            // reported: a rect height of 200 and heightProcess of 0.5 give 100.
            setMeasuredDimension(rect.width(), (int) (rect.height() * heightProcess));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    private void initparams() {
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.del_icon_normal);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first real size is kept, so later height changes caused by heightProcess do not
        // compound the scaling.
        if (rect.width() == 0)
            rect.set(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        int count = canvas.save();

        // The children and the delete strip share this shift, so the strip, drawn just past
        // rect.right, comes into view as offset grows more negative.
        canvas.translate(offset, 0);
        super.dispatchDraw(canvas);
        drawDelete(canvas);

        canvas.restoreToCount(count);
    }

    private void drawDelete(Canvas canvas) {

        paint.setColor(Color.parseColor("#E94922"));
        // The strip is DELETE_WIDTH wide and starts at the row's right edge; the icon is centred
        // horizontally inside it.
        canvas.drawRect(rect.right, rect.top, rect.right + DELETE_WIDTH, rect.bottom, paint);
        int x = rect.right + DELETE_WIDTH / 2 - deleteBitmap.getWidth() / 2;
        int y = rect.bottom - rect.height() / 2 - deleteBitmap.getWidth() / 2;
        canvas.drawBitmap(deleteBitmap, x, y, null);

    }


    public void setOffset(int offset) {
        if (!isUserSlideDelete) return;

        // Clamps to the strip width: with DELETE_WIDTH 360, an offset of -500 becomes -360 and an
        // offset of 40 becomes 0.
        offset = offset > 0 ? 0 : offset;
        offset = Math.abs(offset) > DELETE_WIDTH ? -DELETE_WIDTH : offset;
        this.offset = offset;
        invalidate();
    }

    public void setHeightProcess(float heightProcess) {
        this.heightProcess = heightProcess;
        this.requestLayout();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        super.dispatchTouchEvent(ev);

        // If any attached row is shifted, this one included, ancestors are stopped from taking the
        // gesture; ACTION_UP lifts that block.
        if (hasOpen()) requestDisallowInterceptTouchEvent(true);

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        }

        // Closes only the first other open row it finds and returns false, so this row gives up
        // the gesture.
        if (closeOtherDeltelayout()) {
            requestDisallowParentIntercept(true);
            return false;
        }

        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocity == null) velocity = VelocityTracker.obtain();
                downX = event.getX();
                downY = event.getY();
                // When the row is open, drags are measured from the fully open position: setOffset
                // receives x minus downX minus DELETE_WIDTH, which is -DELETE_WIDTH at the down
                // point.
                moveX = offset < 0 ? downX + DELETE_WIDTH : downX;
                velocity.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                velocity.addMovement(event);
                velocity.computeCurrentVelocity(1000);

                // Local distance moved left, which shadows the field; a positive value means a
                // leftward drag.
                float offset = downX - event.getX();
                float offsetY = Math.abs(event.getY() - downY);
                // Needs more than 10 px of leftward travel or a leftward flick faster than 2000
                // px/s, and then more horizontal than vertical travel. Nothing moves while the
                // finger is right of where it went down.
                if (offset > 10 || velocity.getXVelocity() < -2000) {

                    if (offset > offsetY) {
                        requestDisallowInterceptTouchEvent(true);
                        setOffset((int) (event.getX() - moveX));
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);

                // Velocity is negated so that a leftward flick counts as positive in anim.
                anim(-velocity.getXVelocity());

                if (Math.abs(event.getX() - downX) < 10 && onItemClickListener != null) {
                    // Less than 10 px of travel counts as a tap. isDelete is true when the tap
                    // lands outside the shifted content rect, for example on the revealed strip.
                    onItemClickListener.onItemClick(!getItemRect().contains((int) event.getX(), (int) event.getY()));
                }

                velocity.recycle();
                velocity = null;
                break;
        }
        return true;
    }


    private boolean closeOtherDeltelayout() {

        for (SlideDeleteLayout deleteLayout : deleteLayouts) {
            if (deleteLayout.isOpen && deleteLayout != this) {
                deleteLayout.close();
                return true;
            }
        }
        return false;

    }

    private boolean hasOpen() {

        for (SlideDeleteLayout deleteLayout : deleteLayouts) {
            if (deleteLayout.offset < 0) {
                return true;
            }
        }

        return false;
    }

    private Rect getItemRect() {
        Rect itemRect = new Rect(this.rect);
        itemRect.offset(offset, 0);
        return itemRect;
    }

    private void anim(float xVelocity) {
        int end = 0;
        // Opens when past half the strip, or past a fifth with a leftward release faster than 1500
        // px/s. With DELETE_WIDTH 360, an offset of -100 opens only with such a flick.
        if (Math.abs(offset) > DELETE_WIDTH * 0.5f
                || xVelocity > 1500 && Math.abs(offset) > DELETE_WIDTH * 0.2f)
            end = -DELETE_WIDTH;
        anim(offset, end);
    }


    private void anim(int start, int end) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "Offset", start, end);

        // Duration is half the distance in milliseconds, so a full 360 px move takes 180 ms.
        objectAnimator.setDuration(Math.abs(start - end) / 2);

        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();

        isOpen = end == 0 ? false : true;
    }


    private void close() {
        anim(offset, 0);
    }

    private void requestDisallowParentIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        deleteLayouts.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        deleteLayouts.remove(this);
    }

    public interface OnItemClickListener {
        /**
         * @param isDelete 是否点击了删除
         */
        void onItemClick(boolean isDelete);
    }
}
