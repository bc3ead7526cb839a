/*
 * Moves a line view along with an over-scroll view. Pulling down sets the line's top margin to the
 * pull distance plus 50 units, and a release or a fling snaps it back to 0 after 300 ms. It edits
 * layout params read once from the line, which must be RelativeLayout params or the cast fails.
 */
package com.prirator.xyz.ui.onlineReport.manager;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirator.xyz.baselibrary.views.overScroll.OverScrollView;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

public class LineOverScrollTinyListener implements OverScrollView.OverScrollTinyListener, OverScrollView.OverScrollIntertanceListener {

    private View line;
    private RelativeLayout.LayoutParams lp;

    public LineOverScrollTinyListener(View line) {
        this.line = line;
        lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
    }

    @Override
    public void scrollDistance(int l, int t) {
        if (t > 0) return;
        // Example: t = -30 with unitDp 3 gives 30 + 150 = 180.
        lp.topMargin = Math.abs(t) + ViewUtils.getUnitDp() * 50;
        line.setLayoutParams(lp);
    }

    @Override
    public void scrollLoosen() {
        new Handler().postDelayed(() -> {
            lp.topMargin = Math.abs(0);
            line.setLayoutParams(lp);
        }, 300);
    }

    @Override
    public void onInertance(int inertance) {
        if (inertance > 0) return;
        lp.topMargin = Math.abs(inertance) + ViewUtils.getUnitDp() * 50;
        line.setLayoutParams(lp);
        new Handler().postDelayed(() -> {
            lp.topMargin = Math.abs(0);
            line.setLayoutParams(lp);
        }, 300);
    }
}
