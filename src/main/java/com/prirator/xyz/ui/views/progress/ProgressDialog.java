/*
 * GIF-type progress dialog that works only inside a BaseActivity. Before showing, it hands its top
 * spacer view to a CoverPagerManager. On dismiss it fades the window from opaque to transparent
 * over 250 ms and only then really dismisses. If the activity is finishing, either at the start or
 * during the fade, the dialog goes away without completing the fade.
 */
package com.prirator.xyz.ui.views.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.impls.SimpleAnimatorListener;
import com.prirator.xyz.ui.general.dialog.manager.CoverPagerManager;
import com.prirator.xyz.ui.main.BaseActivity;

public class ProgressDialog extends BasePregress {
    private View distanceTopView;
    private CoverPagerManager manager;
    private BaseActivity bac;

    public ProgressDialog(Activity context) {
        super(context, R.style.dialog);
        type = ProgressFactory.GIF_PROGRESS;
        // Any other Activity leaves bac null, which turns show into a no-op; the manager is still
        // built with that null.
        if (context instanceof BaseActivity) {
            this.bac = (BaseActivity) context;
        }

        manager = new CoverPagerManager(bac);
        initView();
    }

    private void initView() {
        setContentView(getLayoutInflater().inflate(R.layout.dialog_base_progress, null));
        distanceTopView = findViewById(R.id.view_top_distance);

    }

    @Override
    public void show() {
        if (bac == null) return;

        // Runs before super.show, so the spacer is configured before the dialog appears.
        hideContentExceptTitleBar();

        super.show();
    }

    @Override
    public void dismiss() {


        if (bac != null && !bac.isFinishing()) {

            ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
            va.addUpdateListener(animation -> {
                if (bac != null && !bac.isFinishing()) {
                    float num = (Float) animation.getAnimatedValue();
                    View rootView = getWindow().getDecorView();
                    if (rootView != null) {
                        rootView.setAlpha(num);
                    }
                } else {
                    // Cancelling a ValueAnimator still fires onAnimationEnd, so the dialog is
                    // dismissed at once.
                    va.cancel();
                }
            });
            va.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Goes through BasePregress.dismiss, which clears cancleFlag only at this
                    // point, so Back during the fade still finishes the activity.
                    ProgressDialog.super.dismiss();
                }
            });
            va.setDuration(250L);
            va.start();
        } else {
            super.dismiss();
        }


    }

    @Override
    public void setMessage(String message) {
    }


    private void hideContentExceptTitleBar() {
        manager.setTopDistance(distanceTopView);

    }


}
