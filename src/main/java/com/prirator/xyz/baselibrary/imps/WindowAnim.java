/*
 * Applies paired slide animations to activity transitions through overridePendingTransition, one
 * pair for opening a page and another for leaving it.
 */
package com.prirator.xyz.baselibrary.imps;

import android.app.Activity;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.interfaces.IWindowAnim;

/**
 * 页面动画实体
 */
public class WindowAnim implements IWindowAnim {
    /**进入动画*/
    private static final int INTO_ACTIVITY_IN = R.anim.out_activity_sliding_in;
    private static final int INTO_ACTIVITY_OUT = R.anim.out_activity_sliding_out;
    /**退出动画*/
    private static final int OUT_ACTIVITY_IN = R.anim.activity_sliding_in;
    private static final int OUT_ACTIVITY_OUT = R.anim.activity_sliding_out;

    /**
     * overridePendingTransition affects only the transition just started or finished, so this
     * belongs right after finish() and intoWindowAnim right after startActivity().
     */
    @Override
    public void outWindowAnim(Activity activity) {
        activity.overridePendingTransition(OUT_ACTIVITY_IN,OUT_ACTIVITY_OUT);
    }

    @Override
    public void intoWindowAnim(Activity activity) {
        activity.overridePendingTransition(INTO_ACTIVITY_IN,INTO_ACTIVITY_OUT);
    }
}
