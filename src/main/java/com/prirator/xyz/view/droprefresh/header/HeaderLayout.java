/*
 * Hosts the pull-to-refresh header and passes drag deltas, releases, scroll frames and load events
 * to the current ViewStatus, so the NORMAL, READY or LOADING handler decides each reaction.
 * Handlers call back through setStatus, startScroll and refresh, and resize the header through
 * headerView. A Scroller animates height changes: startScroll begins one and computeScroll feeds
 * each frame's Y to the current state's scrollMove.
 */
package com.prirator.xyz.view.droprefresh.header;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.prirator.xyz.view.droprefresh.wlistview.WListViewListener;

public class HeaderLayout extends RelativeLayout{
	private ViewStatus status = null;
	private StatusVector statusVector = null;
	private Scroller scroller = null;
	public HeaderView headerView = null;
	private WListViewListener listViewListener = null;
    
    public HeaderLayout(Context context) {
        super(context);
        initView(context);
    }
    
    private void initView(Context context){
    	scroller = new Scroller(context);
    	headerView = new HeaderView(context);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
    			LayoutParams.FILL_PARENT, 0);
    	headerView.container.setLayoutParams(params);
    	this.addView(headerView.container);
    	
    	// Must come before setStatus, which reads the map built here.
    	statusVector = new StatusVector(this);
    	setStatus(Status.NORMAL);
    }
    
    public void setStatus(Status status){
    	this.status = statusVector.getStatus(status);
    }

	public void startScroll(float startY, float dY, int duration){
		scroller.startScroll(0, (int)startY, 0, (int)dY, duration);
		this.invalidate();
	}
	
	@Override
	public void computeScroll() {
		// Each frame hands the Scroller's Y to the state as the new height and asks for another
		// draw, so the loop stops when the scroll ends.
		if(scroller.computeScrollOffset()){
			status.scrollMove(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	public void touchMove(float dY){
    	float height = headerView.container.getHeight();
    	// The target is the current height plus the drag delta, so 100 px with dY 20 gives 120.
    	status.touchMove(height + dY);
    }
    
    public void touchComplete(){
    	float height = headerView.container.getHeight();
    	status.touchComplete(height);
    }
    
    public void refresh(){
    	// With no listener set, a refresh does nothing.
    	if(this.listViewListener != null) listViewListener.onRefreshing();
    }

	public void resetHeader() {
		status.resetHeader();
	}
	
	public void loadComplete(){
		status.loadComplete();
	}
	
	public void setOnListViewListener(WListViewListener listViewListener){
    	this.listViewListener = listViewListener;
    }
}
