/*
 * Hosts the load-more footer row and routes every gesture, animation frame and load signal to
 * whichever state object is current. The proxy feeds touchMove and touchComplete, and the state
 * decides the new height. startScroll and computeScroll animate height changes by passing each
 * Scroller position to the state's scrollMove as a height. States swap themselves through
 * setStatus, which picks a shared instance from the StatusVector.
 */
package com.prirator.xyz.external.wlistview.footer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.prirator.xyz.external.wlistview.WListViewListener;
import com.prirator.xyz.external.wlistview.util.Util;

/**
 * 显示底部加载更多的layout
 */
public class FooterLayout extends RelativeLayout {
    private Scroller scroller = null;//平滑移动
    private static final int DURATION = 400;
    protected FooterView footerView = null;//加载更多
    private ViewStatus status = null;//view状态
    private StatusVector statusVector = null;//Footer状态机
    private WListViewListener listViewListener = null;//监听器

    public FooterLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        footerView = new FooterView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 45));
        // FooterView.setHeight casts to RelativeLayout.LayoutParams, so these must be set before
        // the setHeight call below.
        footerView.container.setLayoutParams(params);
        addView(footerView.container);
        footerView.setHeight(0);
        // Built before setStatus, which looks the state up in it.
        statusVector = new StatusVector(this);
        setStatus(Status.NORMAL);
    }

    /**
     * 设置当前状态
     */
    public void setStatus(Status status) {
        this.status = statusVector.getStatus(status);
    }

    /**
     * move by deltaY slow
     */
    public void startScroll(float startY, float deltaY) {
        // Only shrinking or zero scrolls run. E.g. from 90 px, a -45 scrolls
        // to 45, while a positive delta is ignored.
        if (deltaY > 0) return;
        scroller.startScroll(0, (int) startY, 0, (int) deltaY, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The scroller's Y is used as the footer height: e.g. startScroll(90, -45) yields heights
        // falling from 90 to 45 over 400 ms.
        if (scroller.computeScrollOffset()) {
            status.scrollMove(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void touchMove(float dy) {
        // dy is added to the container's current laid-out height, so positive values grow the
        // footer.
        float height = footerView.container.getHeight();
        status.touchMove(height + dy);
    }

    public void touchComplete() {
        float height = footerView.container.getHeight();
        status.touchComplete(height);
    }

    /**
     * 显示Footer
     */
    public void showFooter() {
        // Uses the state's normal height of 45 dp, whichever state is current.
        footerView.setHeight((int) status.height);
    }

    /**
     * 隐藏Footer
     */
    public void hideFooter() {
        footerView.setHeight(0);
    }

    public void loading() {
        if (listViewListener != null) {
            this.listViewListener.onLoading();
        }
    }

    public void resetFooter() {
        status.resetFooter();
    }

    public void loadComplete() {
        status.loadComplete();
    }

    public void setOnListViewListener(WListViewListener listViewListener) {
        this.listViewListener = listViewListener;
        this.footerView.setOnFootClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless a load is already running, a tap forces READY and then LOADING, so it
                // starts a load from any other state and calls onLoading.
                if (status == statusVector.getStatus(Status.LOADING)) return;
                setStatus(Status.READY);
                status.loading();
                loading();
            }
        });
    }
}
