/*
 * Builds the header's view tree in code and changes its text and arrow for each state change the
 * ViewStatus handlers ask for. A bottom-aligned vertical container holds a line with a looping
 * Lottie animation, a hidden progress bar and a message block with the summary text. setHeight
 * resizes the container, which HeaderLayout first lays out at height 0.
 */
package com.prirator.xyz.view.droprefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.view.droprefresh.res.ImageLoader;
import com.prirator.xyz.view.droprefresh.util.Util;

import java.util.Date;

public class HeaderView {
	protected Animation upAnimation = null;
	protected Animation downAnimation = null;
	/**
	 * Two 180 ms turns about the arrow's centre: up goes from 0 to -180 degrees and down goes
	 * back, and setFillAfter keeps the end angle, so the arrow stays flipped while READY.
	 */
	private void initAnimation(){
		upAnimation = new RotateAnimation(0.0f, -180.0f,  
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,   
				RotateAnimation.RELATIVE_TO_SELF,   
				0.5f);
		upAnimation.setDuration(180);
		upAnimation.setFillAfter(true);
		downAnimation = new RotateAnimation(-180.0f, 0.0f,  
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,   
				RotateAnimation.RELATIVE_TO_SELF,   
				0.5f);
		downAnimation.setDuration(180);
		downAnimation.setFillAfter(true);
	}
	
	protected TextView summary = null;
	protected TextView refresh = null;
	protected ImageView arrow = null;
	protected ProgressBar progress = null;
	protected LinearLayout message = null;
	protected LinearLayout container = null;
    
    public HeaderView(Context context){
    	initAnimation();
    	initView(context);
    }
    
    private void initView(Context context){
    	// creates container.
    	container = new LinearLayout(context);
        // Bottom gravity keeps the content at the lower edge, so it shows first as the header
        // grows from height 0.
        container.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LinearLayout.LayoutParams pLine = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT);
    	LinearLayout line = new LinearLayout(context);
    	line.setGravity(Gravity.CENTER_VERTICAL);
	    line.setOrientation(LinearLayout.VERTICAL);
	    line.setLayoutParams(pLine);
        line.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F5F5")));
        line.setBackgroundColor(Color.parseColor("#F5F5F5"));
        container.addView(line);
        
        LinearLayout.LayoutParams pView = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT);
        pView.gravity = Gravity.CENTER;
        // Loads the refresh.json asset and loops it from construction, whatever the state.
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setAnimation("refresh.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setLayoutParams(pView);
        line.addView(lottieAnimationView);

        // creates progress.
        LinearLayout.LayoutParams pProgress = new LinearLayout.LayoutParams(
        		Util.dip2px(context, 15),
        		Util.dip2px(context, 15));
        pProgress.gravity = Gravity.CENTER;
        progress = new ProgressBar(context);
        // Starts hidden at 15 dp square, and every transition that touches it sets it GONE.
        progress.setVisibility(View.GONE);
        progress.setLayoutParams(pProgress);
        line.addView(progress);
        
        // creates arrow.
        LinearLayout.LayoutParams pArrow = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 3.5 dp margins go above and below the arrow within its parent.
		pArrow.topMargin = Util.dip2px(context, 3.5f);
		pArrow.bottomMargin = Util.dip2px(context, 3.5f);
		Drawable arrowDrawable = ImageLoader.getDrawable(context, "arrow.png");
		arrow = new ImageView(context);
		arrow.setBackgroundDrawable(arrowDrawable);
		arrow.setVisibility(View.VISIBLE);
		arrow.setLayoutParams(pArrow);
		
		// creates message.
		LinearLayout.LayoutParams pMessage = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
		message = new LinearLayout(context);
		message.setOrientation(LinearLayout.VERTICAL);
		message.setGravity(Gravity.CENTER);
		message.setLayoutParams(pMessage);
        line.addView(message);
        
        // creates summary.
        LinearLayout.LayoutParams pSummary = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        summary = new TextView(context);
        // The summary starts with the pull prompt, which readyToNormal and loadingToNormal
        // restore.
        summary.setText("下拉刷新");
        summary.setGravity(Gravity.CENTER);
        summary.setTextSize(14);
        summary.setLayoutParams(pSummary);
        message.addView(summary);
        
        // creates refresh.
        LinearLayout.LayoutParams pRefresh = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        pRefresh.topMargin = Util.dip2px(context, 2.5f);
        refresh = new TextView(context);
        // Stamps the construction time as HH:mm:ss; loadingToNormal rewrites it when a load ends.
        refresh.setText("上次刷新时间：" + DateUtil.dateToDateString(new Date(),"HH:mm:ss"));
        refresh.setGravity(Gravity.CENTER);
        refresh.setTextSize(12);
        refresh.setLayoutParams(pRefresh);
    }
    
    /**
     * Relies on the container holding RelativeLayout.LayoutParams, as HeaderLayout sets them when
     * adding it; other params would fail the cast. The float is truncated, so 120.7 becomes 120
     * px.
     */
    public void setHeight(float height){
    	RelativeLayout.LayoutParams params = 
    		(RelativeLayout.LayoutParams)container.getLayoutParams();
    	params.height = (int)height;
    	container.setLayoutParams(params);
    }
    
    /**
     * READY back to NORMAL: the down turn brings the arrow back from its flipped angle and the
     * pull prompt returns.
     */
    public void readyToNormal(){
    	progress.setVisibility(View.GONE);
    	arrow.setVisibility(View.VISIBLE);
		arrow.startAnimation(downAnimation);
		summary.setText("下拉刷新");
		container.invalidate();
    }
    
    /**
     * Clears any held turn so the arrow is upright at once, restores the prompt and stamps the
     * current time. StatusNormal.touchMove calls this on every drag step below maxHeight.
     */
    public void loadingToNormal(){
    	progress.setVisibility(View.GONE);
    	arrow.setVisibility(View.VISIBLE);
		arrow.clearAnimation();
		summary.setText("下拉刷新");
		refresh.setText("上次刷新时间："+DateUtil.dateToDateString(new Date(),"HH:mm:ss"));
		container.invalidate();
    }
    
    public void normalToReady(){
    	progress.setVisibility(View.GONE);
    	arrow.setVisibility(View.VISIBLE);
		// Any held turn is dropped before the up turn starts from 0 degrees.
		arrow.clearAnimation();
		arrow.startAnimation(upAnimation);
		summary.setText("松手刷新...");
		container.invalidate();
    }
    
    public void readyToLoading(){
    	// While loading, the arrow loses its held turn and is hidden.
    	arrow.clearAnimation();
    	arrow.setVisibility(View.GONE);
		summary.setText("加载中...");
		container.invalidate();
    }
}
