/*
 * Adapts a WListView to the IReFreshLayout contract. It creates the list, listens for its
 * refreshing and loading events, and forwards each event to the callback registered for it. Events
 * with no callback are ignored. Callers enable pull-to-refresh and load-more with the setters,
 * place the returned list in their UI, and call closeRefreshOrLoad when data arrives.
 */
package com.prirator.xyz.view.droprefresh;

import android.content.Context;
import android.widget.ListView;

import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.view.droprefresh.wlistview.WListView;
import com.prirator.xyz.view.droprefresh.wlistview.WListViewListener;

public class ReFreshLayout implements IReFreshLayout {

    private WListView listView;

    /**
     * Each field holds one callback, and registering again replaces the previous one.
     */
    private OnReFreshOrLoadCallBack freshCallBack,loadCallBack;

    private WListViewListener wListViewListener = new WListViewListener() {
        @Override
        public void onRefreshing() {
            if (freshCallBack != null) {
                freshCallBack.callBack();
            }
        }

        @Override
        public void onLoading() {
            if (loadCallBack != null) {
                loadCallBack.callBack();
            }
        }
    };

    public ReFreshLayout(Context context) {
        this.listView = new WListView(context);
        this.listView.setOnListViewListener(wListViewListener);
    }

    @Override
    public void setRefreshEnable(boolean refreshEnable) {
        this.listView.setRefreshEnable(refreshEnable);
    }

    @Override
    public void setLoadEnable(boolean loadEnable) {
        this.listView.setLoadEnable(loadEnable);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void closeRefreshOrLoad() {
        // Both the refresh and the load state are ended, so one call is enough whichever one is
        // running.
        this.listView.refreshComplete();
        this.listView.loadComplete();
    }

    @Override
    public void registerRefreshCallBack(OnReFreshOrLoadCallBack callBack) {
        this.freshCallBack = callBack;
    }

    @Override
    public void registerLoadCallBack(OnReFreshOrLoadCallBack callBack) {
        this.loadCallBack = callBack;
    }
}
