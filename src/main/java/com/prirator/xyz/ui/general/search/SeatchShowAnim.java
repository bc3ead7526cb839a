/*
 * Animates a search bar between its idle and active layouts. animIn slides the cancel button's
 * right margin from 0 to 15 DP and shrinks the edit text's left padding from 75 to 15 DP. When
 * widthAnim is set, it also moves the edit text's left margin from 65 to 15 DP. animOut runs the
 * same animations in reverse. Each change is a decelerating ValueAnimator whose update listener
 * writes the current value back into the padding or layout params.
 */
package com.prirator.xyz.ui.general.search;

import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 设置点击搜索框时候的动画效果
 */
public class SeatchShowAnim {
    private  ImageButton bt_cancle;
	private EditText et_search;
	private boolean widthAnim;
	public static int SEARCH_LOCATION = 0;
	private static final int DP = ViewUtils.getUnitDp();
	/**
	 * Must be set before startAnimIn or startAnimOut for the margin animation to be included.
	 */
	public void setWidthAnim(boolean widthAnim){
		this.widthAnim = widthAnim;
	}
	
	public SeatchShowAnim(ImageButton bt_cancle, EditText et_search) {
        this.bt_cancle = bt_cancle;
		this.et_search = et_search;
	}

	public  void startAnimIn(){
		
		// Posting with zero delay runs animIn on a later pass of the button's message queue
		// instead of inside the caller.
		bt_cancle.postDelayed(() -> animIn(),0);
	}

	public  void startAnimOut(){
		animOut();
	}

	private  void animIn() {
		buttonShowAnim(0, 15 * DP);
		
		EditTextShowAnim(75 * DP, 15 * DP);
		
		if(widthAnim){
			editTextWidthAnim(65 * DP, 15 * DP);
		}
	}

	private  void animOut() {
		buttonShowAnim(15 * DP, 0);
		
		EditTextShowAnim(15 * DP, 75 * DP);
		
		if(widthAnim){
			editTextWidthAnim(15 * DP, 65 * DP);
		}
	}
	
	private  void buttonShowAnim(int startLength,int endLenght){
		// 开始动画
		ValueAnimator va = ValueAnimator.ofInt(startLength, endLenght);
		va.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            // The button's layout params are cast to LinearLayout.LayoutParams, so its parent must
            // be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bt_cancle.getLayoutParams();
            layoutParams.rightMargin = value;
            bt_cancle.setLayoutParams(layoutParams);
        });
		
		va.setInterpolator(new DecelerateInterpolator());
		va.setDuration(250);
		va.start();
	}
	
	private  void EditTextShowAnim(int startLength,int endLenght){
		
		// 开始动画
		ValueAnimator va = ValueAnimator.ofInt(startLength, endLenght);
		va.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            // Only the left padding changes; the other three values are read back so they stay as
            // they are.
            et_search.setPadding(value, et_search.getPaddingTop(),
                    et_search.getPaddingRight(), et_search.getPaddingBottom());
        });

		va.setInterpolator(new DecelerateInterpolator());
		va.setDuration(250);
		va.start();
	}
	
	private  void editTextWidthAnim(int startLength,int endLenght){
		ValueAnimator va = ValueAnimator.ofInt(startLength, endLenght);
		va.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) et_search.getLayoutParams();
            layoutParams.leftMargin = value;
            et_search.setLayoutParams(layoutParams);
        });
		
		va.setInterpolator(new DecelerateInterpolator());
		// The margin animation lasts 100 ms against 250 ms for the other two, so it finishes
		// first.
		va.setDuration(100);
		va.start();
	}
}
