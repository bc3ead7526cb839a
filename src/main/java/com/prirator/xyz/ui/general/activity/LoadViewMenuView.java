/*
 * Supplies the content of a bottom menu for an ImenuDialog. createRootView inflates the menu and
 * shows either the share button or a placeholder in its slot, and getClickIds tells the dialog
 * which buttons to wire. receiverClickView forwards each click to the OnLoadListener and then
 * closes the dialog. startAnim and endAnim slide the panel in from below and back out while fading
 * a gray background tint. setShowShareButton has to be called before createRootView, and
 * setOnLoadListener before any action button is clicked.
 */
package com.prirator.xyz.ui.general.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuDialog;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuView;

import java.util.Arrays;
import java.util.List;

public class LoadViewMenuView implements ImenuView {
    /**
     * Stays null until setOnLoadListener runs. Clicking refresh, share, gotoHome or gotoCustom
     * without a listener throws a NullPointerException.
     */
    private OnLoadListener onLoadListener;
    private View rootView;
    /**
     * Read only inside createRootView, so changing it later does not affect a view that is already
     * inflated.
     */
    private boolean isShowShareButton;

    public interface OnLoadListener {
        void reload();

        void onShare();

        void gotoHome();

        void gotoCustom();
    }


    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View createRootView(Context context) {
        // The view is kept in rootView so getRootView can return it. Inflating with a null parent
        // drops the layout_* attributes of the layout's root element.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_menu, null);
        // share and tempView take turns being visible, so exactly one of them fills the slot in
        // either case.
        if (isShowShareButton) {
            rootView.findViewById(R.id.share).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tempView).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.share).setVisibility(View.GONE);
            rootView.findViewById(R.id.tempView).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public List<Integer> getClickIds() {
        // cancle is listed so its click reaches receiverClickView. No action matches it there, so
        // the click only dismisses the dialog.
        return Arrays.asList(R.id.refresh, R.id.cancle, R.id.share, R.id.gotoHome, R.id.gotoCustom);
    }

    @Override
    public void receiverClickView(int viewId, ImenuDialog dialog) {

        if (viewId == R.id.refresh) {
            onLoadListener.reload();
        }
        if (viewId == R.id.share) {
            onLoadListener.onShare();
        }

        if (viewId == R.id.gotoHome) {
            onLoadListener.gotoHome();
        }

        if (viewId == R.id.gotoCustom) {
            onLoadListener.gotoCustom();
        }
        // Runs for every click, including cancle, and only after the matching listener method has
        // returned.
        dialog.dismiss();

    }

    public boolean isShowShareButton() {
        return isShowShareButton;
    }

    @Override
    public void startAnim(ViewGroup bgViewGroup, View actionView) {
        //执行进场动画
        // 位移动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, actionView.getMeasuredHeight(), 0);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(300);
        actionView.startAnimation(ta);

        // 背景色由透明过渡到黑色
        bgAnim(bgViewGroup, Color.parseColor("#00333333"), Color.parseColor("#55333333"), 300L);
    }

    @Override
    public void endAnim(ViewGroup bgViewGroup, View actionView, OnDissmissLis dismissLis) {
        //执行出场动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, actionView.getMeasuredHeight());
        ta.setDuration(300);
        // The listener is attached right after startAnimation. This still works because the
        // animation only begins on the next draw.
        actionView.startAnimation(ta);
        // 监听出场动画结束
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The dialog is dismissed only after the slide-out finishes, so the panel stays
                // visible while it moves.
                dismissLis.dismiss();
            }
        });
        // 背景色由黑色过渡到透明
        bgAnim(bgViewGroup, Color.parseColor("#55333333"), Color.parseColor("#00333333"), 300L);
    }

    private void bgAnim(View bgViewGroup, int startColor, int endColor, long duration) {
        // ObjectAnimator drives setBackgroundColor through the backgroundColor property.
        // ArgbEvaluator blends each color channel separately. Halfway from 0x00333333 to
        // 0x55333333 this gives an alpha of about 0x2A with the RGB unchanged.
        ObjectAnimator anim = ObjectAnimator.ofInt(bgViewGroup, "backgroundColor", startColor, endColor);
        anim.setDuration(duration);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    public void setShowShareButton(boolean isShowShareButton) {
        this.isShowShareButton = isShowShareButton;
    }

    @Override
    public int viewPosition() {
        // The dialog is anchored at the bottom, which matches the slide-in from below.
        return Gravity.BOTTOM;
    }
}
