/*
 * Hosts the load-more footer and passes its behaviour to the current ViewStatus. Touches, scroll
 * frames, resets and load completion go to that state, which resizes FooterView and picks the next
 * state through setStatus. A Scroller animates height changes, and computeScroll feeds each
 * frame's height to the current state. The footer starts at zero height in NORMAL, and showFooter
 * expands it to the 45dp base height. A click on the footer, or a release while READY, calls the
 * listener's onLoading.
 */
package com.prirator.xyz.view.droprefresh.footer;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.prirator.xyz.view.droprefresh.util.Util;
import com.prirator.xyz.view.droprefresh.wlistview.WListViewListener;

public class FooterLayout extends RelativeLayout {
    private static final int DURATION = 400;
    private Scroller scroller = null;
    protected FooterView footerView = null;
    private ViewStatus status = null;
    private StatusVector statusVector = null;
    private WListViewListener listViewListener = null;

    public FooterLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        footerView = new FooterView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dip2px(context, 45));
        footerView.container.setLayoutParams(params);
        this.addView(footerView.container);
        // The footer starts collapsed until WFooterProxy.setFooterEnable(true) calls showFooter.
        footerView.setHeight(0);

        statusVector = new StatusVector(this);
        setStatus(Status.NORMAL);
    }

    public void setStatus(Status status) {
        this.status = statusVector.getStatus(status);
    }

    public void startScroll(float from, float deltaY) {
        // Only shrinking is animated. At density 2, a call with from 180 and deltaY -90 shrinks
        // the footer to 90px over 400 ms, and invalidate starts the computeScroll loop.
        if (deltaY > 0) {
            return;
        }
        scroller.startScroll(0, (int) from, 0, (int) deltaY, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            status.scrollMove(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void touchMove(float deltaY) {
        float height = footerView.container.getHeight();
        // A positive deltaY grows the footer. WFooterProxy passes upward finger movement as
        // positive.
        status.touchMove(height + deltaY);
    }

    public void touchComplete() {
        float height = footerView.container.getHeight();
        status.touchComplete(height);
    }

    public void showFooter() {
        footerView.setHeight((int) status.height);
    }

    public void hideFooter() {
        footerView.setHeight(0);
    }

    public void loading() {
        if (listViewListener != null) {
            listViewListener.onLoading();
        }
    }

    public void resetFooter() {
        status.resetFooter();
    }

    public void loadComplete() {
        status.loadComplete();
    }

    public void setOnListViewListener(WListViewListener viewListener) {
        listViewListener = viewListener;

        footerView.setOnFootClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unless a load is already running, a click jumps to LOADING. The status becomes
                // READY first because only StatusReady.loading switches the view and moves to
                // LOADING.
                if (status == statusVector.getStatus(Status.LOADING)) return;
                FooterLayout.this.setStatus(Status.READY);
                FooterLayout.this.status.loading();
                FooterLayout.this.loading();

            }
        });
    }

}
