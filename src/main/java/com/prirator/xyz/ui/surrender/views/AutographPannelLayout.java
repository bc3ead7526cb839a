/*
 * Signature panel that inflates the pad layout, wires its save and reset buttons to
 * AutographPannelView, and animates itself in and out with a clip. A single process value from 0
 * to 1 decides how much of the panel is drawn. It rises on attach and falls again in endAnim,
 * whose runnable lets the host finish closing only once the panel is hidden. Saving reports the
 * pad's bitmap through OnConfirmCallBack and leaves closing to that listener.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.impls.SimpleAnimatorListener;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * 签名手写，pannel
 */

public class AutographPannelLayout extends FrameLayout {
    private AutographPannelView pannelView;

    private OnConfirmCallBack onConfirmCallBack;

    public void setOnConfirmCallBack(OnConfirmCallBack onConfirmCallBack) {
        this.onConfirmCallBack = onConfirmCallBack;
    }


    private TextView tv_tip;

    public AutographPannelLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dialog_autograph_pannel, this, true);
        initView();
        setListener();

    }

    private void initView() {
        pannelView = findViewById(R.id.autographPannelView);
        tv_tip = findViewById(R.id.tv_autograph_pannel);
        // The pad shows or hides this tip itself as strokes appear or are cleared.
        pannelView.setTv_tip(tv_tip);
    }

    private void setListener() {
        findViewById(R.id.bt_autograph_save).setOnClickListener((view -> {
            Bitmap bitmap = pannelView.saveBitmap();
            if (onConfirmCallBack != null) onConfirmCallBack.onCallBack(bitmap);
        }));
        findViewById(R.id.bt_autograph_reset).setOnClickListener((view -> {
            pannelView.resetAutograph();
        }));
    }

    private float process;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The left corner radius shrinks from 300 dp at process 0 to 0 at process 1.
        float v = ViewUtils.getUnitDp() * 300 * (1- process);
        Path path = new Path();
        RectF rectFrame = new RectF();
        // Only the right part of the panel is kept, from (1 - process) * width to the right edge.
        // For width 1080 and process 0.5 the strip starts at x 540, so the panel seems to slide in
        // from the right.
        rectFrame.set((1-process) * width, 0, width, height);
        // Radii are given as top-left, top-right, bottom-right, bottom-left, so only the two left
        // corners are rounded.
        path.addRoundRect(rectFrame, new float[]{v, v, 0, 0, 0, 0, v, v}, Path.Direction.CCW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    public void setProcess(float process) {
        this.process = process;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        anim();
    }

    private void anim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "Process", 0, 1);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }
    /**
     * The runnable runs after the reverse animation ends. This lets callers such as
     * AutographDialog put off their real dismiss until the panel is clipped away.
     */
    public void endAnim(final Runnable runnable){
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "Process", 1, 0);
        anim.setDuration(350);

        anim.start();
        anim.setInterpolator(new OvershootInterpolator());
        anim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runnable.run();
            }
        });

    }

    public interface OnConfirmCallBack {
        void onCallBack(Bitmap bitmap);
    }
}
