package com.prirator.xyz.baselibrary.views.noweb;

import android.view.View;

/**
 * @ClassName: INoWebView
 * @Description: No Web View interface
 */
public interface INoWebView {
    /**
     * Page placed into the container in place of the original.
     */
    View getView();

    void registerReloadCallBack(INoWebPager.OnReloadCallBack onReloadCallBack);
}
