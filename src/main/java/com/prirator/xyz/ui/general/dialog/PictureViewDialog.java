/*
 * A full-screen picture viewer that grows a bitmap from a source view's on-screen bounds to a
 * full-width, vertically centred frame while fading in a black background. startAnim records the
 * start and end rects. The touch listener then pinch-zooms in fixed steps and drags the image once
 * it is wider than the screen. dismiss plays the reverse animation from the current bounds back to
 * the start rect, and only dismisses for real when that animation ends. Every frame and gesture
 * writes into the shared currenRect, which is pushed to the image view with setRect.
 */
package com.prirator.xyz.ui.general.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.ui.general.dialog.views.PictureImageView;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 1, 大图是显示
 * 2，支持双指缩放
 * 3,支持单指拖动图片
 */

@BaseAnnotation.setContentView(R.layout.dialog_general_pictureview)
public class PictureViewDialog extends NewBaseDialog<BaseActivity> {
    private Bitmap bitmap;
    private PictureImageView iv_pictureView;
    /**
     * Current image bounds. The rect evaluator overwrites it every frame, and pinch and drag
     * mutate it in place.
     */
    private Rect currenRect = new Rect();
    /**
     * Finger distance at the previous two-finger event. Each zoom step compares against it.
     */
    private double nLenStart = 0;

    /**
     * Set once a pinch or drag changes the image during the current press. A later ACTION_UP then
     * returns true, so the root click listener does not dismiss.
     */
    private boolean isClickConsumption = false;
    private Animator endAnim;
    /**
     * Stays null until startAnim records it. endAnim needs both rects and otherwise closes without
     * animating.
     */
    private Rect endRectRecode;
    private Rect startRectRecode;
    /**
     * Last background alpha (0–255), so the exit fade starts from the current darkness.
     */
    private int currenBgValue;

    private PictureViewDialog(Context context) {
        super(context, R.style.dialog_full2);
    }

    public PictureViewDialog(Context context, Bitmap bitmap) {
        this(context);
        // this.bitmap holds the result of ViewUtils.getScreenWidthBitMap. The parameter still
        // refers to the caller's bitmap.
        this.bitmap = ViewUtils.getScreenWidthBitMap(bitmap, false, false);

        setOnDismissListener(di -> {
            //回收图片
            if (bitmap != this.bitmap) {
                this.bitmap.recycle();
                System.gc();
            }
        });
    }

    @Override
    protected View onModificationView(View view) {
        return view;
    }

    @Override
    public void show() {
        // With no bitmap the dialog is never shown.
        if (this.bitmap != null) {
            super.show();
        }
    }

    @Override
    protected void initDatas(Bundle outState) {
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        iv_pictureView = fv(R.id.iv_pictureView);
        iv_pictureView.setImageBitmap(bitmap);

        // A plain tap on the background starts the animated dismiss.
        rootView.setOnClickListener(v -> dismiss());

        //设置触摸监听
        rootView.setOnTouchListener((v, event) -> onToTouchEvent(event));
    }


    //一开始进入要的动画效果
    public void startAnim(View view) {
        // The image starts at zero size so nothing is drawn before the first animated frame.
        ViewUtils.setLayoutWH(0, 0, iv_pictureView);

        // Retries every 80 ms until the root view has been measured.
        if (rootView == null || rootView.getMeasuredHeight() == 0) {
            new Handler().postDelayed(() -> startAnim(view), 80);
            return;
        }

        Rect startRect = new Rect();
        Rect endRect = new Rect();
        view.getGlobalVisibleRect(startRect);

        // When ViewUtils.isContairStatusBar() is true, the source rect is moved up by the status
        // bar height to line up with the dialog's coordinates.
        if (ViewUtils.isContairStatusBar()) {
            startRect.top -= AppUtils.getStatusBarHeight(mActivity);
            startRect.bottom -= AppUtils.getStatusBarHeight(mActivity);
        }

        iv_pictureView.setRect(startRect);
        endRect.left = 0;
        endRect.right = ViewUtils.getScreenWidth();
        // Centres the bitmap vertically. For example, screen height 2000 and bitmap height 800
        // give top 600 and bottom 1400.
        endRect.top = ViewUtils.getScreenHeight() / 2 - bitmap.getHeight() / 2;
        endRect.bottom = ViewUtils.getScreenHeight() / 2 + bitmap.getHeight() / 2;

        startRectRecode = startRect;
        endRectRecode = endRect;

        ValueAnimator locationAnim = getLocationAnim(startRect, endRect);
        Animator bgAnim = getBgAnim(0, 255);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(350);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // Movement and background fade run together, 350 ms with deceleration.
        animatorSet.play(locationAnim).with(bgAnim);
        animatorSet.start();
    }


    private ValueAnimator getLocationAnim(Rect start, Rect end) {
        // Each edge moves linearly. For example, left going from 100 to 0 at fraction 0.5 gives
        // 50. The result is written into currenRect and returned, so after the animation
        // currenRect holds the final frame for the gestures to continue from.
        TypeEvaluator<Rect> tunnerEvalyator = (val, startValue, endValue) -> {
            Rect startRect = startValue;
            Rect endRect = endValue;

            currenRect.left = (int) (startRect.left + (endRect.left - startRect.left) * val);
            currenRect.right = (int) (startRect.right + (endRect.right - startRect.right) * val);
            currenRect.bottom = (int) (startRect.bottom + (endRect.bottom - startRect.bottom) * val);
            currenRect.top = (int) (startRect.top + (endRect.top - startRect.top) * val);

            return currenRect;
        };

        ValueAnimator locationAnim = ValueAnimator.ofObject(tunnerEvalyator, start, end);
        locationAnim.addUpdateListener(animation -> {
            Rect value = (Rect) animation.getAnimatedValue();
            iv_pictureView.setRect(value);
        });

        return locationAnim;
    }


    private Animator getBgAnim(int start, int end) {
        ValueAnimator bgAnim = ValueAnimator.ofInt(start, end);

        bgAnim.addUpdateListener(animation -> {
            currenBgValue = (int) animation.getAnimatedValue();
            // Black, with an alpha that animates between the given values.
            int color = Color.argb(currenBgValue, 0, 0, 0);
            rootView.setBackgroundColor(color);
        });

        return bgAnim;
    }


    //手指抬起以后的退出动画
    private Animator endAnim() {
        if (startRectRecode == null || endRectRecode == null) return null;

        if (currenRect == null) currenRect = endRectRecode;

        // Copies currenRect as the start value, because the evaluator writes into currenRect
        // itself and would otherwise change its own start every frame.
        ValueAnimator locationAnim = getLocationAnim(new Rect(currenRect), startRectRecode);
        Animator bgAnim = getBgAnim(currenBgValue, 0);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(350);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(locationAnim).with(bgAnim);
        animatorSet.start();

        return animatorSet;
    }


    @Override
    public void dismiss() {
        // Calls made while the exit animation is running do nothing.
        if (endAnim == null || !endAnim.isRunning()) {
            endAnim = endAnim();

            if (endAnim == null) {
                super.dismiss();
                return;
            }

            endAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Goes to the superclass so it does not re-enter this override and start
                    // another animation.
                    PictureViewDialog.super.dismiss();
                }
            });
        }
    }

    //获取点是否改变
    private float preX;
    private float preY;

    //触摸
    public boolean onToTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();//点的个数
        //支持第一个点抬起以后，消耗这个点
        int action = event.getAction();
        // Compares the unmasked action. ACTION_UP therefore means the last finger has lifted, and
        // it returns before the switch.
        if (MotionEvent.ACTION_DOWN == action) {
            isClickConsumption = false;//每次按下的时候都变为false
        } else if (MotionEvent.ACTION_UP == action) {//如果是抬起手指了
            if (isClickConsumption) return true;
            return super.onTouchEvent(event);
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting finger distance when the second finger lands.
                if (2 == pointerCount) {
                    int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    nLenStart = Math.sqrt(x * x + y * y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //图片缩放
                if (2 == pointerCount) {
                    int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int y = Math.abs((int) event.getY(0) - (int) event.getY(1));

                    double nLenEnd = Math.sqrt(x * x + y * y);

                    // Each move event steps 6 dp per side, whatever the size of the pinch. With 3
                    // px per dp, growing adds 36 px to the width. Shrinking is allowed only while
                    // the image is wider than the screen.
                    if (nLenEnd > nLenStart) {
                        currenRect.inset(-ViewUtils.getUnitDp() * 6, -ViewUtils.getUnitDp() * 6);
                        isClickConsumption = true;
                    } else if (currenRect.width() > ViewUtils.getScreenWidth()) {
                        currenRect.inset(ViewUtils.getUnitDp() * 6, ViewUtils.getUnitDp() * 6);
                        isClickConsumption = true;
                    }
                    nLenStart = nLenEnd;

                    //限制图片范围
                    limitRect(currenRect);

                    iv_pictureView.setRect(currenRect);

                    return true;
                } else if (1 == pointerCount) {//单点移动
                    // Dragging applies only when zoomed wider than the screen.
                    if (currenRect.width() <= ViewUtils.getScreenWidth()) return super.onTouchEvent(event);
                    // A zero preX or preY means "no previous point", so this event only records
                    // the position.
                    if (preX == 0 || preY == 0) {
                        preX = event.getX();
                        preY = event.getY();
                        return super.onTouchEvent(event);
                    }
                    float dx = event.getX() - preX;
                    float dy = event.getY() - preY;
                    preX = event.getX();
                    preY = event.getY();

                    //上下边限
                    if (currenRect.top > 0 && dy > 0) dy = 0;
                    if (currenRect.bottom < ViewUtils.getScreenHeight() && dy < 0) dy = 0;

                    //单次移动过大时不处理
                    if (Math.abs(dx) > ViewUtils.getUnitDp() * 40 || Math.abs(dy) > ViewUtils.getUnitDp() * 40) return super.onTouchEvent(event);

                    currenRect.offset((int) dx, (int) dy);

                    //限定移动范围
                    limitRect(currenRect);

                    iv_pictureView.setRect(currenRect);
                    isClickConsumption = true;//如果进行过一次移动，都消耗掉这个事件的
                    return true;
                }
                break;
            // ACTION_DOWN reaches the switch because only ACTION_UP returned early. It seeds the
            // drag start point.
            case MotionEvent.ACTION_DOWN:
                if (1 == pointerCount) {
                    preX = event.getX();
                    preY = event.getY();
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Only the horizontal edges are clamped. For example, left 30 is shifted by -30. A rect
     * narrower than the screen ends with its right edge at the screen width; for example, width
     * 1000 on a 1080 screen ends at left 80.
     */
    private void limitRect(Rect rect) {
        if (rect.left > 0) {
            rect.offset(-rect.left, 0);
        }

        if (rect.right < ViewUtils.getScreenWidth()) {
            rect.offset(ViewUtils.getScreenWidth() - rect.right, 0);
        }
    }

}
