/*
 * Base for the footer states, holding the layout they act on and two pixel heights: a 45 dp normal
 * height and double that as the drag limit. FooterLayout calls the abstract hooks for frames,
 * drags, release, reset and load completion.
 */
package com.prirator.xyz.external.wlistview.footer;

import com.prirator.xyz.external.wlistview.util.Util;

public abstract class ViewStatus implements IViewStatus{
    protected float height = 0;//Footer正常显示的高度
    protected float maxHeight = 0;//Footer可拉伸的最大高度
    protected FooterLayout footerLayout = null;
    public ViewStatus(FooterLayout footerLayout) {
        this.footerLayout = footerLayout;
        height = Util.dip2px(footerLayout.getContext(),45);
        maxHeight = height * 2;
    }

    public abstract void scrollMove(float height);
    public abstract void touchMove(float currentHeight);
    public abstract void touchComplete(float currentHeight);
    public abstract void resetFooter();
    public abstract void loadComplete();
}
