/*
 * Turns raw touch events into vertical deltas for the HeaderLayout it creates, and passes on its
 * reset, load-complete and listener calls. Events are ignored until setHeaderEnable(true); a down
 * stores the start Y, each move sends the change since the last event, and up or cancel ends the
 * drag.
 */
package com.prirator.xyz.view.droprefresh.header;

import android.content.Context;
import android.view.MotionEvent;

import com.prirator.xyz.view.droprefresh.wlistview.WListViewListener;

public class WHeaderProxy {
    
    /**
     * Divisor for drag deltas; at 1 the header follows the finger pixel for pixel.
     */
    private static final int DAMP = 1;
    
    private float lastY = 0.0f;
    private float currentY = 0.0f;
    
    private boolean headerEnable = false;
    
	private HeaderLayout headerLayout;
	
	public WHeaderProxy(Context context){
		headerLayout = new HeaderLayout(context);
	}
	
	public HeaderLayout getHeader(){
		return this.headerLayout;
	}

	public void setHeaderEnable(boolean enable) {
		headerEnable = enable;
		headerLayout.resetHeader();
	}
	
	public void loadComplete(){
		headerLayout.loadComplete();
	}

	public void resetHeader() {
		headerLayout.resetHeader();
	}

	public void setOnListViewListener(WListViewListener listViewListener) {
		headerLayout.setOnListViewListener(listViewListener);
	}
	
	public void onTouchEvent(MotionEvent ev){
		if(headerEnable){
    		switch (ev.getAction()) {  
	        case MotionEvent.ACTION_DOWN:  
	        	down(ev);
	        	break;  
	        case MotionEvent.ACTION_MOVE:  
	        	move(ev);
	            break;  
	        case MotionEvent.ACTION_UP:  
	        case MotionEvent.ACTION_CANCEL:
	        	up(ev);
	            break;  
    	    }
        }
	}
	
	private void down(MotionEvent ev){
    	lastY = ev.getRawY();
    	currentY = ev.getRawY();
    }
    
    private void move(MotionEvent ev){
    	// A lastY of 0 means no down was recorded, as after up, so this move only sets the
    	// baseline. With lastY 500 and raw Y 520 the header gets dY 20.
    	if(lastY == 0){
    		lastY = ev.getRawY();
    	}
    	currentY = ev.getRawY();
    	float dY = (currentY - lastY)/DAMP;
    	if(Math.abs(dY) > 0){
    		headerLayout.touchMove(dY);
    	}
    	lastY = currentY;
    }
    
    public void up(MotionEvent ev){
    	headerLayout.touchComplete();
    	lastY = 0;
    	currentY = 0;
    }
}
