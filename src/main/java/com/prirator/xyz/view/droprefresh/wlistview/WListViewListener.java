/*
 * Callbacks for a pull-to-refresh gesture and a load-more request.
 */
package com.prirator.xyz.view.droprefresh.wlistview;

public interface WListViewListener {

	void onRefreshing();//刷新
	
	void onLoading();//加载更多
	
}
