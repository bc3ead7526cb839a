/*
 * Replaces a child view inside its parent with the placeholder supplied by an INoWebView, at the
 * same child index, and registers a reload callback on that placeholder. When reload fires, the
 * original view is put back at that index before the caller's callback runs. One placeholder
 * instance serves every showNoWeb call on this pager.
 */
package com.prirator.xyz.baselibrary.views.noweb;

import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName: NoWebPager
 * @Description: 没网络的页面统一管理类
 */
public class NoWebPager implements INoWebPager {

    private INoWebView noWebView;

    public NoWebPager(INoWebView noWebView) {
        this.noWebView = noWebView;
    }

    @Override
    public void showNoWeb(ViewGroup viewGroup, View view, OnReloadCallBack reloadCallBack) {
        //获取view 准备替换
        int indexOfChild = getChildIndex(viewGroup, view);
        // Nothing happens if the parent is null or the view is not one of its direct children.
        if (indexOfChild == -1) {
            return;
        }
        viewGroup.removeViewAt(indexOfChild);
        viewGroup.addView(noWebView.getView(), indexOfChild);
        noWebView.registerReloadCallBack(() -> {
            // Restoring first means the caller's callback sees the original view back in place;
            // the captured index is reused, so the parent's children must not have been reordered
            // meanwhile.
            reserver(viewGroup, view, indexOfChild);
            reloadCallBack.onReload();
        });
    }


    /**
     * Scans children by reference identity, returning -1 for a null parent or an absent view.
     */
    protected int getChildIndex(ViewGroup viewGroup, View view) {
        if (viewGroup == null) {
            return -1;
        }
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (viewGroup.getChildAt(i) == view) {
                return i;
            }
        }
        return -1;
    }

    private void reserver(ViewGroup viewGroup, View view, int indexOfChild) {
        viewGroup.removeViewAt(indexOfChild);
        viewGroup.addView(view, indexOfChild);
    }

}
