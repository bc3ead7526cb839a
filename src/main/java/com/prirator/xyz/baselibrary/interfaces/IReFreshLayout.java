/*
 * A list wrapper with refresh and load-more gestures, each enabled separately with its own
 * callback. closeRefreshOrLoad ends the refresh or load state, and getListView exposes the list
 * inside.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.widget.ListView;

public interface IReFreshLayout {
    void setRefreshEnable(boolean enable);
    void setLoadEnable(boolean enable);
    void closeRefreshOrLoad();
    void registerRefreshCallBack(OnReFreshOrLoadCallBack onReFreshCallBack);
    void registerLoadCallBack(OnReFreshOrLoadCallBack onLoadCallBack);
    ListView getListView();

    /**
     * A shared no-argument callback type used for both refresh and load.
     */
    interface OnReFreshOrLoadCallBack{
        void callBack();
    }
}
