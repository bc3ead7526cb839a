/*
 * Turns raw touch events into footer height changes while the footer is enabled. Each move passes
 * the change in screen Y to FooterLayout, negated so that upward movement grows the footer.
 * Release or cancel asks the current state to settle. The class also creates the FooterLayout,
 * toggles its visibility, and forwards reset, load completion and the listener.
 */
package com.prirator.xyz.view.droprefresh.footer;

import android.content.Context;
import android.view.MotionEvent;

import com.prirator.xyz.view.droprefresh.wlistview.WListViewListener;

public class WFooterProxy {
    private float lastY = 0, currentY = 0;

    private boolean footerEnable = false;

    private FooterLayout footerLayout = null;

    public WFooterProxy(Context context) {
        footerLayout = new FooterLayout(context);
    }

    public FooterLayout getFooter() {
        return footerLayout;
    }

    public void setFooterEnable(boolean enable) {
        footerEnable = enable;
        if (enable)
            footerLayout.showFooter();
        else
            footerLayout.hideFooter();
    }

    public void loadComplete() {
        footerLayout.loadComplete();
    }

    public void resetFooter() {
        footerLayout.resetFooter();
    }

    public void setOnListViewListener(WListViewListener viewListener) {
        footerLayout.setOnListViewListener(viewListener);
    }

    public void onTouchEvent(MotionEvent ev) {
        // When the footer is disabled, events are dropped, so lastY keeps its old value until the
        // next down.
        if (footerEnable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.down(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.move(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.up(ev);
                    break;
            }
        }
    }

    private void down(MotionEvent ev) {
        lastY = ev.getRawY();
        currentY = ev.getRawY();
    }

    private void move(MotionEvent ev) {
        currentY = ev.getRawY();
        float deltaY = currentY - lastY;
        // For example, a finger moving from y 800 to 780 gives deltaY -20, so the footer grows by
        // 20px.
        if (Math.abs(deltaY) > 0) {
            footerLayout.touchMove(0 - deltaY);
        }
        lastY = currentY;
    }

    private void up(MotionEvent ev) {
        footerLayout.touchComplete();
        lastY = 0;
        currentY = 0;
    }
}
