/*
 * Pull-to-refresh and load-more list built on OverListView. A header proxy and a footer proxy are
 * added as list rows. onTouchEvent hands each touch to the footer when the last row shows and to
 * the header when the first row shows, and it consumes the event while the header is pulled open.
 * When the list sits inside a SwipeRefreshLayout, found when setOnListViewListener runs, that
 * layout handles refresh instead and the built-in header is replaced by an empty row. The enable
 * flags also make canScrollUp and canScrollDown report true.
 */
package com.prirator.xyz.external.wlistview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.external.wlistview.footer.WFooterProxy;
import com.prirator.xyz.external.wlistview.header.Status;
import com.prirator.xyz.external.wlistview.header.WHeaderProxy;
import com.prirator.xyz.external.wlistview.res.Filter;
import com.prirator.xyz.external.wlistview.util.Util;
import com.prirator.xyz.ui.views.OverListView;

public class WListView extends OverListView {
    protected WHeaderProxy headerProxy = null;//header view
    protected WFooterProxy footerProxy = null;//footer view
    /**
     * Filled from getFirstVisiblePosition in onTouchEvent; a stored 1 while row 0 is visible again
     * marks a return to the top.
     */
    private int pre_position = 0;//是否有可见性更改
    private boolean canScrollHead = true;
    private boolean solveDown =true;
    /**
     * When true, the return-to-top handling in onTouchEvent runs for any action, not only a down.
     */
    private boolean reissueACTION_DOWN=false;

    private boolean refreshEnable;
    private boolean loadEnable;

    private SwipeRefreshLayout swipe;

    public boolean isLoadEnable() {
        return this.loadEnable;
    }

    public WListView(Context context) {
        super(context);
        initView(context);
    }

    public WListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerProxy = new WHeaderProxy(context);
        addHeaderView(headerProxy.getHeader());

        footerProxy = new WFooterProxy(context);
        addFooterView(footerProxy.getFooter());

        setVerticalScrollBarEnabled(false);
        // Util.lockScroll applies only to device models that Filter matches.
        if (Filter.contains(Build.MODEL)) {
            Util.lockScroll(this);
        }
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void addOlyHeaderView(View headerView) {
        removeHeaderView(headerProxy.getHeader());
        super.addHeaderView(headerView);
    }

    /**
     * 设置下拉刷新是否可用
     *
     * @param enable 是否开启下拉刷新
     */
    public void setRefreshEnable(boolean enable) {
        headerProxy.setHeaderEnable(enable);
        refreshEnable = enable;
    }

    /**
     * 下拉刷新完成
     */
    public void refreshComplete() {
        if (swipe == null) {
            headerProxy.loadComplete();
        } else {
            swipe.setRefreshing(false);
        }
    }

    /**
     * 设置加载更多可用性
     *
     * @param enable 是否开启加载更多
     */
    public void setLoadEnable(boolean enable) {
        footerProxy.setFooterEnable(enable);
        loadEnable = enable;
    }

    /**
     * 加载更多完成
     */
    public void loadComplete() {
        footerProxy.loadComplete();
    }

    /**
     * Detection runs until a SwipeRefreshLayout parent is found and then returns at once. The list
     * needs a parent by then, or the built-in header keeps handling refresh.
     */
    private void initParent() {
        if (swipe != null) {
            return;
        }

        View parent = (View) getParent();
        if (parent != null && parent instanceof SwipeRefreshLayout) {
            swipe = (SwipeRefreshLayout) parent;
            if (swipe != null) {
                swipe.setColorSchemeResources(R.color.yellow, R.color.orange, R.color.red, R.color.light_blue);
                removeHeaderView(headerProxy.getHeader());
                addHeaderView(new View(getContext()));
            }
        }
    }

    /**
     * 设置下拉刷新和滚动到底部时的监听器
     */
    public void setOnListViewListener(WListViewListener l) {
        initParent();
        if (swipe != null) {
            swipe.setOnRefreshListener(() -> l.onRefreshing());
        } else {
            headerProxy.setOnListViewListener(l);
        }
        footerProxy.setOnListViewListener(l);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An empty adapter hides the footer without clearing loadEnable. A later non-empty adapter
        // does not show it again; that takes setLoadEnable.
        if(adapter != null && adapter.getCount() == 0) {
            footerProxy.setFooterEnable(false);
        }
        super.setAdapter(adapter);
    }

    public boolean isCanScrollHead() {
        return this.canScrollHead;
    }

    public void setCanScrollHead(boolean canScrollHead) {
        this.canScrollHead = canScrollHead;
    }

    /**
     * After an up, or before the first down, the first move seen while row 0 is visible is
     * rewritten as a down. This gives the proxies a start point when a gesture arrives without its
     * own down. solveDown is cleared by any down and set again by up.
     */
    private void solveNoActionDown(MotionEvent ev){
        if(ev.getAction() ==  MotionEvent.ACTION_DOWN){
            this.solveDown =false;
        }
        if(ev.getAction() ==  MotionEvent.ACTION_MOVE && solveDown && this.getFirstVisiblePosition() == 0){
            ev.setAction(MotionEvent.ACTION_DOWN);
            this.solveDown =false;
        }

        if(ev.getAction() ==  MotionEvent.ACTION_UP){
            this.solveDown =true;
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        solveNoActionDown(ev);


        // While a swipe refresh runs, events are consumed and the list does not scroll.
        if (swipe != null && swipe.isRefreshing()) {
            return true;
        }
        if (isLastVisiable()) {
            footerProxy.onTouchEvent(ev);
        } else {
            footerProxy.resetFooter();
        }

        if (swipe != null) {
            return super.onTouchEvent(ev);
        }

        // On a down, or on any action once reissueACTION_DOWN is set, pre_position is reset and
        // the event runs through onTouchEvent again to take the header branch. That second pass
        // cannot recurse, since pre_position is now 0.
        if (pre_position == 1 && getFirstVisiblePosition() == 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN || reissueACTION_DOWN) {
                pre_position = 0;
                return onTouchEvent(ev);
            }
        }
        else {
            if (isFirstVisiable()) {
                if (canScrollHead) {
                    headerProxy.onTouchEvent(ev);
                }
                // Once the header is pulled open, events are consumed so the list does not scroll
                // under it.
                if (headerProxy.getHeader().getHeight() > 0) {
                    return true;
                }
            } else {
                headerProxy.resetHeader();
            }
            pre_position = getFirstVisiblePosition();
        }
        return super.onTouchEvent(ev);
    }


    /*是否重新分发过down事件*/
    public void setReissueACTION_DOWN(boolean reissueACTION_DOWN) {
        this.reissueACTION_DOWN = reissueACTION_DOWN;
    }

    private boolean isFirstVisiable() {
        return getFirstVisiblePosition() == 0;
    }

    private boolean isLastVisiable() {
        return getLastVisiblePosition() == getCount() - 1;
    }

    public void setStatusLoding() {
        headerProxy.getHeader().headerView.readyToLoading();
        headerProxy.getHeader().headerView.setHeight(Util.dip2px(getContext(), 100));
        headerProxy.getHeader().invalidate();
    }

    public void setStatusNormal() {
        headerProxy.getHeader().headerView.loadingToNormal();
        headerProxy.getHeader().headerView.setHeight(Util.dip2px(getContext(), 0));
        headerProxy.getHeader().invalidate();
        headerProxy.getHeader().setStatus(Status.NORMAL);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Header and footer are GONE while the window lacks focus.
        headerProxy.getHeader().setVisibility(hasWindowFocus ? View.VISIBLE : View.GONE);
        footerProxy.getFooter().setVisibility(hasWindowFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean canScrollDown() {
        // With load-more enabled this reports true without asking OverListView; canScrollUp does
        // the same for refresh.
        if(loadEnable) {
            return true;
        }
        return super.canScrollDown();
    }

    @Override
    protected boolean canScrollUp() {
        if(refreshEnable) {
            return true;
        }
        return super.canScrollUp();
    }
}
