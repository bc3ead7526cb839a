/*
 * Callbacks the list calls to start a refresh or load more rows.
 */
package com.prirator.xyz.external.wlistview;

public interface WListViewListener {

    /**
     * 如果refreshRview设置为可用，当滑动到顶部时触发
     */
    void onRefreshing();

    /**
     * 如果loadEnable设置为可用，当滑动到底部时会被触发
     */
    void onLoading();
}
