/*
 * Turns the list's raw touch stream into header calls: finger movement on DOWN and MOVE is damped
 * and passed on as a height change, and UP or CANCEL ends the gesture. All touch handling stays
 * off until setHeaderEnable(true). The other public methods forward to the single HeaderLayout
 * created here, which getHeader exposes.
 */
package com.prirator.xyz.external.wlistview.header;

import android.content.Context;
import android.view.MotionEvent;

import com.prirator.xyz.external.wlistview.WListViewListener;

public class WHeaderProxy {

    private HeaderLayout headerLayout;

    /**
     * Halves finger travel, so a 30 px drag moves the header by 15 px.
     */
    private static final int DAMP = 2;

    public WHeaderProxy(Context context) {
        headerLayout = new HeaderLayout(context);
    }

    public HeaderLayout getHeader() {
        return headerLayout;
    }

    public void setHeaderEnable(boolean enable) {
        // Each time the flag is set, the header is also reset through its current state.
        headerEnable = enable;
        headerLayout.resetHeader();
    }

    public void loadComplete() {
        headerLayout.loadComplete();
    }

    public void resetHeader() {
        headerLayout.resetHeader();
    }

    public void setOnListViewListener(WListViewListener l) {
        headerLayout.setOnListViewListener(l);
    }

    private float lastY = 0, currentY = 0;

    private boolean headerEnable = false;

    /**
     * 处理列表的touch事件，驱动头部的下拉刷新
     * @param event
     */
    public void onTouchEvent(MotionEvent event) {
        if (headerEnable) {
            // Only DOWN, MOVE, UP and CANCEL drive the header; other actions fall into default.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    down(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    move(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    up(event);
                    break;
                default:
                    break;
            }
        }
    }

    private void down(MotionEvent event) {
        lastY = event.getRawY();
        currentY = event.getRawY();
    }

    private void move(MotionEvent event) {
        // lastY is 0 after up(), so a MOVE that arrives without a fresh DOWN starts from its own
        // position instead of jumping from 0.
        if(lastY == 0){
            lastY = event.getRawY();
        }
        //这个getRaw获取用户手指移动的屏幕坐标
        currentY = event.getRawY();
        //计算移动距离
        float move = (currentY - lastY) / DAMP;
        // Events with zero distance skip the state call.
        if(Math.abs(move) > 0){
            headerLayout.touchMove(move);
        }
        lastY = currentY;
    }

    public void up(MotionEvent event) {
        headerLayout.touchComplete();
        lastY = 0;
        currentY = 0;
    }
}
