/*
 * Builds the bottom popup that lists masked phone numbers whose orders are not yet linked to the
 * member center. createRootView inflates the layout and writes the message from the list given to
 * the constructor. startAnim slides the view up while darkening the click area, and endAnim
 * reverses both and calls the dismiss listener only once the slide ends.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuDialog;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuView;

import java.util.Arrays;
import java.util.List;

/**工具见{@link ImenuView}
 * desc:订单收集首页弹窗
 */

public class OrderCollectionNotifyMenuView implements ImenuView {


    private List<String> phoneList;

    public OrderCollectionNotifyMenuView(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    @Override
    public View createRootView(Context context) {
        // With no parent, the layout root's own size attributes are dropped, so full-size
        // FrameLayout params are set on the next line.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_ordercollection_notify, null);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initViewContent(rootView);
        return rootView;
    }

    private void initViewContent(View rootView){
        TextView tvMessage = rootView.findViewById(R.id.tv_collection_message);
        tvMessage.setText("小新发现手机号码为"+parsePhoneList()+"有对应的订单未关联到会员中心。");
    }

    /**格式化展示手机号列表
     */
    private String parsePhoneList(){
        // Keeps the first three characters and everything from the eighth on, masks the four
        // between, and joins numbers with 、: 13800000001 and 13800000002 give
        // 138****0001、138****0002. The list must be non-empty and each number at least seven
        // characters long.
        StringBuilder phoneStrBuilder = new StringBuilder();
        for (String phoneStr: phoneList) {
            phoneStrBuilder.append(phoneStr.substring(0,3)).append("****").append(phoneStr.substring(7)).append("、");
        }
        // Drops the separator added after the last number.
        phoneStrBuilder.deleteCharAt(phoneStrBuilder.length()-1);
        return phoneStrBuilder.toString();
    }


    @Override
    public List<Integer> getClickIds() {
        return Arrays.asList(R.id.tv_notnotify,R.id.tv_guanlian,R.id.iv_cancle);
    }

    @Override
    public void receiverClickView(int id, ImenuDialog dialog) {

    }

    @Override
    public int viewPosition() {
        return Gravity.BOTTOM;
    }


    @Override
    public void startAnim(ViewGroup clickArea, View rootView) {
        // Starts one measured height below the resting place; an unmeasured view has height 0 and
        // does not slide.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,rootView.getMeasuredHeight(),Animation.ABSOLUTE,0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(600);
        rootView.startAnimation(animation);

        // The background goes from alpha 0 to alpha 0x55 of the same grey, in half the slide's
        // time.
        bgAnim(clickArea,Color.parseColor("#00333333"),Color.parseColor("#55333333"),300);

    }

    @Override
    public void endAnim(ViewGroup clickArea, View rootView, final OnDissmissLis dissmissLis) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,rootView.getMeasuredHeight());
        animation.setDuration(300);
        rootView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the slide to finish, so the view is not removed while still
                // visible.
                dissmissLis.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bgAnim(clickArea,Color.parseColor("#55333333"),Color.parseColor("#00333333"),300);


    }


    /**背景渐变动画
     */
    private void bgAnim(View target, int startColor, int endColor, long duration){
        // The property name makes the animator call setBackgroundColor. ArgbEvaluator blends each
        // colour channel separately, where plain int interpolation would blend the packed value as
        // one number.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(target, "backgroundColor",startColor,endColor );
        colorAnim.setDuration(duration);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();
    }

}
