/*
 * Contract for swapping a content view for a no-network placeholder, with a callback fired when
 * the user asks to reload.
 */
package com.prirator.xyz.baselibrary.views.noweb;

import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName: INoWebPager
 * @Description: 没网络的页面接口
 */
public interface INoWebPager {
    void showNoWeb(ViewGroup viewGroup, View view, OnReloadCallBack reloadCallBack);

    interface OnReloadCallBack {
        void onReload();
    }
}
