/*
 * Hosts the pull-to-refresh header and hands touch, scroll and load events to the current state
 * object, and the states switch themselves by calling setStatus. The header's height is the only
 * position it tracks: touch calls pass container's height plus the drag, and Scroller frames feed
 * their Y back as a height through computeScroll.
 */
package com.prirator.xyz.external.wlistview.header;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.prirator.xyz.external.wlistview.WListViewListener;

public class HeaderLayout extends RelativeLayout {

    private ViewStatus status = null;

    private StatusVector statusVector = null;

    private Scroller scroller = null;

    public HeaderView headerView = null;

    private WListViewListener listViewListener = null;

    public HeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        headerView = new HeaderView(context);
        //layoutParams表示的是该view在ViewGroup里面的位置信息
        //上面可以设置宽度、高度
        //高度被设置为0
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        //设置该view在ViewGroup里面的测量信息
        headerView.container.setLayoutParams(params);
        //将头部的view容器添加给HeadLayout
        this.addView(headerView.container);
        //接着有了一个状态的vector
        statusVector = new StatusVector(this);
        //设置为默认状态
        setStatus(Status.NORMAL);
    }

    public void setStatus(Status s) {
        //根据传进来的状态枚举值获取对应的状态对象
        //默认是normal
        status = statusVector.getStatus(s);
    }

    public void startScroll(float startY, float dY, int duration) {
        // X stays 0 and only Y animates, and the states read Y as a header height; for example,
        // startScroll(300, -300, 400) shrinks the header from 300 px to 0 over 400 ms.
        scroller.startScroll(0, (int) startY, 0, (int) dY, duration);
        //在UI线程调用的，通过这个方法会在下一个UI刷新周期主动执行到computeScroll
        invalidate();
    }

    @Override
    public void computeScroll() {
        //判断当前的运动是否结束了
        if (scroller.computeScrollOffset()) {
            // Each state's scrollMove applies this Y as a height, so a running animation carries
            // on even if the state changes partway through.
            status.scrollMove(scroller.getCurrY());//传当前运动到的Y点，这个y点是headerlayout的y
            postInvalidate();//重绘头部分，请求重再绘制
        }
        super.computeScroll();
    }

    /**
     * 当用户滑动的时候执行到这里
     *
     * @param move 滑动的Y距离值
     */
    public void touchMove(float move) {
        //首先得到当前headerview的高度，只看第一次，高度肯定是0
        float height = headerView.container.getHeight();
        // Passes the target height, which is the current height plus the drag, rather than the
        // drag on its own.
        status.touchMove(height + move);
    }

    public void touchComplete() {
        float height = headerView.container.getHeight();//拿到整个headerview高度
        status.touchComplete(height);
    }

    public void refresh() {
        if (listViewListener != null) {
            listViewListener.onRefreshing();
        }
    }

    public void resetHeader() {
        status.resetHeader();
    }

    public void loadComplete() {
        status.loadComplete();
    }

    public void setOnListViewListener(WListViewListener l) {
        this.listViewListener = l;
    }
}
