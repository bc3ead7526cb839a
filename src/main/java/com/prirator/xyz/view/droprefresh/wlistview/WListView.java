/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, driven through
 * WHeaderProxy and WFooterProxy. onTouchEvent feeds gestures to the footer while the last row is
 * visible, and to the header while the first row is visible. Inside a SwipeRefreshLayout,
 * initParent swaps the header for an empty placeholder, and refresh runs through the swipe layout
 * instead. initParent is called only from setOnListViewListener, so the list must already have its
 * parent when the listener is set.
 */
package com.prirator.xyz.view.droprefresh.wlistview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirator.xyz.view.droprefresh.footer.WFooterProxy;
import com.prirator.xyz.view.droprefresh.header.Status;
import com.prirator.xyz.view.droprefresh.header.WHeaderProxy;
import com.prirator.xyz.view.droprefresh.res.Filter;
import com.prirator.xyz.view.droprefresh.util.Util;

/**
 * 继承ListView 
 */
public class WListView extends ListView {
	/** 刷新与加载更多是否可用 */
	private boolean refreshEnable,loadEnable;

	/**
	 * Returns the last value passed to setLoadEnable. setAdapter can disable the footer without
	 * changing this flag.
	 */
	public boolean isLoadEnable() {
		return loadEnable;
	}

	protected WHeaderProxy headerProxy = null;//header代理

	protected WFooterProxy footerProxy = null; //footer代理
	
	private SwipeRefreshLayout swipe;
	
	private int pre_position= 0;//如果prePosition=1，且第一条item是可见的，则认为此时用户是向下拉
	
	private boolean canScrollHead = true;//是否可以滑动头部,默认情况下headerView显示时可以滑动的

    private boolean solveDown = true;//是否处理没有ACTION_DOWN的场景

    private boolean reissueACTION_DOWN = false;//是否重发ACTION_DOWN

	public WListView(Context context) {
		super(context);
		initView(context);
	}

	public WListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		// Both views are added in the constructor, before any adapter is set, so the header is
		// first and the footer last.
		headerProxy = new WHeaderProxy(context);
		footerProxy = new WFooterProxy(context);
		this.addHeaderView(headerProxy.getHeader());
        this.addFooterView(footerProxy.getFooter());
        this.setVerticalScrollBarEnabled(false);//去掉滑动滚动条

		// Scrolling is locked on device models listed in Filter.
		if(Filter.contains(Build.MODEL)){
			Util.lockScroll(this);
		}
         
		this.setOverScrollMode(View.OVER_SCROLL_NEVER);// OVER_SCROLL_NEVER
	  }
	
	/**
	 * Removes the built-in refresh header first, so the given view takes its place.
	 */
	public void addOlyHeaderView(View view){
		this.removeHeaderView(headerProxy.getHeader());
		super.addHeaderView(view);
	}
  
	/**
	 * 设置刷新使能
	 * @param refreshEnable
	 */
	public void setRefreshEnable(boolean refreshEnable) {
		headerProxy.setHeaderEnable(refreshEnable);
		this.refreshEnable = refreshEnable;
	}
	
	/**
	 * With a swipe parent, only its spinner is stopped; otherwise the header proxy finishes its
	 * loading state.
	 */
	public void refreshComplete(){
		if(swipe != null){
			swipe.setRefreshing(false);
		}else{
			headerProxy.loadComplete();
		}
	}
	
	/**
	 * 设置加载更多使能
	 * @param loadEnable
	 */
	public void setLoadEnable(boolean loadEnable) {
		footerProxy.setFooterEnable(loadEnable);
		this.loadEnable = loadEnable;
	}
	
	public void loadComplete(){
		footerProxy.loadComplete();
	}
	

	private void initParent(){
		// Once a swipe parent has been found, later calls return at once; otherwise each call
		// checks the parent again.
		if(swipe != null)return;
		View view = (View)getParent();
		if(view != null){
			if(view instanceof SwipeRefreshLayout){
				swipe = (SwipeRefreshLayout)view;
				if(swipe != null) {
					//移除头部
					this.removeHeaderView(headerProxy.getHeader());
					//添加头部假的view
					this.addHeaderView(new View(getContext()));
				}
			}
		}
	}
	
	//设置刷新监听器
	public void setOnListViewListener(final WListViewListener listener) {
		initParent();
		if (swipe != null) {
            // Refresh goes through the swipe layout's listener. The footer receives the listener
            // in both cases for load-more.
            swipe.setOnRefreshListener(() -> listener.onRefreshing());
        }else{
        	headerProxy.setOnListViewListener(listener);
		}
		footerProxy.setOnListViewListener(listener);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// An empty adapter disables the footer on the proxy only. loadEnable keeps its value, a
		// later non-empty adapter does not re-enable the footer, and a null adapter leaves it
		// unchanged.
		if(adapter != null && adapter.getCount() == 0){
			footerProxy.setFooterEnable(false);
		}
	    super.setAdapter(adapter);
	}

	public boolean isCanScrollHead() {
		return canScrollHead;
	}

	public void setCanScrollHead(boolean canScrollHead) {
		this.canScrollHead = canScrollHead;
	}

	/**
	 * Rewrites a MOVE that arrives with no preceding DOWN into a DOWN, while the first row is
	 * visible. A real DOWN clears the flag and UP re-arms it. CANCEL does not re-arm it.
	 */
	private void solveNoActionDown(MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            solveDown = false;
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE && solveDown && this.getFirstVisiblePosition() == 0) {
            ev.setAction(MotionEvent.ACTION_DOWN);
            solveDown = false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP){
            solveDown = true;
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

	    solveNoActionDown(ev);

	    //如果是刷新中，则不让其他的操作
		if(swipe !=null && swipe.isRefreshing())return true;
	    //最后一项可见则启用载入更多
		if(isLastVisiable()){
			footerProxy.onTouchEvent(ev);
		}else{
			// Scrolling the last row out of view resets the footer.
			footerProxy.resetFooter();	
		}

		//如果是下拉模式
        if (swipe != null) {
            // With a swipe parent, the header proxy is skipped entirely.
            return super.onTouchEvent(ev);
        }

		//兼容无ACTION_DOWN事件的情况
		if(pre_position == 1 && getFirstVisiblePosition() == 0 ){
			// If the previous pass saw position 1 and the list is now at the top, events go
			// straight to ListView until a DOWN arrives or reissue is enabled. For example,
			// scrolling from row 1 back to row 0 mid-gesture keeps the list scrolling instead of
			// the header grabbing the drag.
			if(ev.getAction() != MotionEvent.ACTION_DOWN && !reissueACTION_DOWN){
				return super.onTouchEvent(ev);
			}else{
				pre_position = 0;
				// The recursion ends, because pre_position is now 0. solveNoActionDown runs again
				// on the same event.
				return onTouchEvent(ev);
			}
		}
		
		//第一项可见则启用下拉自动刷新
		if(isFirstVisiable()){
			if(canScrollHead){
				headerProxy.onTouchEvent(ev);
			}
			// Once the header has any height, the event is consumed, so the list does not scroll
			// while the header is being pulled.
			if(headerProxy.getHeader().getHeight()>0){
				return true;
			}
		}else{
			headerProxy.resetHeader();
		}
		// Recorded only when an event reaches this point; the swipe branch and the early returns
		// leave it unchanged.
		pre_position = getFirstVisiblePosition();
		return super.onTouchEvent(ev);
	}

	public void setReissueACTION_DOWN(boolean reissueACTION_DOWN) {
		this.reissueACTION_DOWN = reissueACTION_DOWN;
	}

	//判断头部是否可见
	private boolean isFirstVisiable() {
		return getFirstVisiblePosition() == 0;
	}

	//判定底部是否可见
	private boolean isLastVisiable() {
		// getCount includes header and footer rows, so this becomes true once the footer row is on
		// screen.
		return getLastVisiblePosition() == getCount() - 1;
	}
	
	/**
	 * Forces the header into loading state at 100 dp without a gesture. setStatusNormal reverses
	 * this to height 0 and NORMAL status.
	 */
	public void setStatusLoding(){
		headerProxy.getHeader().headerView.readyToLoading();
		headerProxy.getHeader().headerView.setHeight(Util.dip2px(getContext(), 100));
		headerProxy.getHeader().invalidate();
	}
	
	public void setStatusNormal(){
		headerProxy.getHeader().headerView.loadingToNormal();
		headerProxy.getHeader().headerView.setHeight(Util.dip2px(getContext(), 0));
		headerProxy.getHeader().invalidate();
		headerProxy.getHeader().setStatus(Status.NORMAL);
	}

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Header and footer are hidden with GONE when the window loses focus and are shown again
        // when it regains focus.
        headerProxy.getHeader().setVisibility(hasWindowFocus ? VISIBLE : GONE);
        footerProxy.getFooter().setVisibility(hasWindowFocus ? VISIBLE : GONE);
    }
}
