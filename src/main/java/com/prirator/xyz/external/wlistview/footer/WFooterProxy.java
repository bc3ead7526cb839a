/*
 * Owns the footer layout for WListView, which forwards touches while the last row is visible.
 * Nothing is processed while the footer is disabled. Otherwise each move turns the raw Y change
 * since the last event into a height change, and up or cancel hands the release to the current
 * footer state.
 */
package com.prirator.xyz.external.wlistview.footer;

import android.content.Context;
import android.view.MotionEvent;

import com.prirator.xyz.external.wlistview.WListViewListener;

public class WFooterProxy {
    private float lastY = 0;//上一次的y坐标
    private float currentY = 0;//当前移动的y坐标
    private boolean footerEnable = false;
    private FooterLayout footerLayout = null;

    public WFooterProxy(Context context) {
        footerLayout = new FooterLayout(context);
    }

    public FooterLayout getFooter() {
        return footerLayout;
    }

    public void setFooterEnable(boolean footerEnable) {
        this.footerEnable = footerEnable;
        // Enabling shows the footer at its 45 dp normal height; disabling collapses it to 0.
        if (footerEnable) {
            footerLayout.showFooter();
        } else {
            footerLayout.hideFooter();
        }
    }

    /**
     * complete the load
     */
    public void loadComplete() {
        footerLayout.loadComplete();
    }

    /**
     * reset the footer and add animation
     */
    public void resetFooter() {
        footerLayout.resetFooter();
    }

    /**
     * listener for loading
     */
    public void setOnListViewListener(WListViewListener listViewListener) {
        footerLayout.setOnListViewListener(listViewListener);
    }

    public void onTouchEvent(MotionEvent ev) {
        if (!footerEnable) {
            return;
        }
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
            default:
                break;
        }
    }

    private void down(MotionEvent ev) {
        lastY = ev.getRawY();
        currentY = ev.getRawY();
    }

    private void move(MotionEvent ev) {
        currentY = ev.getRawY();
        float dy = currentY - lastY;
        if (Math.abs(dy) > 0) {
            // The sign is flipped so an upward finger move grows the footer: rawY going from 800
            // to 770 gives dy -30 and touchMove(30).
            footerLayout.touchMove(-dy);
        }
        lastY = currentY;
    }

    private void up(MotionEvent ev) {
        footerLayout.touchComplete();
        // Cleared so the next gesture starts from its own down.
        lastY = 0;
        currentY = 0;
    }
}
