/*
 * Wraps one category's pull-to-refresh list and its empty view in a FrameLayout. The page number
 * lives in the build param the factory returns for the key, shared with the tab row: refresh
 * resets it to 1 and requests again, load-more requests with the current value, and update clears
 * the adapter on page 1, appends the data, then advances the page. After each update the frame
 * holds either the list or the empty view.
 */
package com.prirator.xyz.business.intergralmall.views.allgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.adapters.AbsContentListItemAdapter;
import com.prirator.xyz.business.intergralmall.adapters.ContentListItemAdapter;
import com.prirator.xyz.business.intergralmall.beans.GiftInfo;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;
import com.prirator.xyz.business.intergralmall.views.interfaces.IContentListItem;

import java.util.List;

/**
 * 下拉刷新的列表以及列表的数据展示
 */
public class ContentListItem  implements IContentListItem {

    private FrameLayout rootView;
    private View emptyView;
    private String key;
    private IGetAllGiftBuildParamFactory buildParamFactory;
    private IAllGiftPresenter presenter;

    private IReFreshLayout reFreshLayout;
    private AbsContentListItemAdapter adapter;

    /**
     * Only usable after construction, since the refresh layout is created in init.
     */
    public void setAdapter(AbsContentListItemAdapter contentAdapter)
    {
        adapter = contentAdapter;
        reFreshLayout.getListView().setAdapter(adapter);
    }

    public ContentListItem(FrameLayout rootView, View emptyView, String key, IGetAllGiftBuildParamFactory buildParamFactory,
                           IAllGiftPresenter presenter) {
        init(rootView,emptyView,key,buildParamFactory,presenter);
    }

    public ContentListItem(Context context,String key, IGetAllGiftBuildParamFactory buildParamFactory,
                           IAllGiftPresenter presenter) {

        // Builds its own frame and inflates the empty view against it with attachToRoot false, so
        // nothing is attached until the empty state is shown.
        FrameLayout rootView = new FrameLayout(context);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_contentlist_empty,rootView,false);

       init(rootView,emptyView,key,buildParamFactory,presenter);
    }

    private void init(FrameLayout rootView, View emptyView, String key, IGetAllGiftBuildParamFactory buildParamFactory,
                      IAllGiftPresenter presenter)
    {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.key = key;
        this.buildParamFactory = buildParamFactory;
        this.presenter = presenter;
        // Runs last because initView adds the list to rootView.
        initView(rootView.getContext());
    }

    private void initView(Context context)
    {
        IDragRefreshService refreshService = GlobalServiceManager.getService(IDragRefreshService.class);

        reFreshLayout = refreshService.getRefreshLayout(context);
        reFreshLayout.getListView().setDividerHeight(0);
        rootView.addView(reFreshLayout.getListView());

        // Default adapter; setAdapter can replace it later.
        adapter = new ContentListItemAdapter(context);
        reFreshLayout.getListView().setAdapter(adapter);

        reFreshLayout.registerRefreshCallBack(() -> refreshLayout());

        reFreshLayout.registerLoadCallBack(()->loadLayout());
    }

    /**
     * Resets the page before requesting, so the next update clears the list and starts over.
     */
    private void refreshLayout() {
        //重置当前的网络请求的参数：page = 1
        IAllGiftBuildParam allGiftBuildParam = buildParamFactory.get(key);
        allGiftBuildParam.setPageNo(1);
        presenter.requestAllGiftNoPregress(key);
    }

    /**
     * Requests with the page number left by the last update, so the next page is appended.
     */
    private void loadLayout() {

        presenter.requestAllGiftNoPregress(key);
    }

    /**
     * 获取view
     */
    @Override
    public View getLayoutView() {
        return rootView;
    }

    /**
     * 更新数据
     */
    @Override
    public void update(List<GiftInfo> datas, int totalNum) {

        IAllGiftBuildParam allGiftBuildParam = buildParamFactory.get(key);

        // Page 1 means a fresh load: old rows are dropped and the adapter is set on the list
        // again.
        if (allGiftBuildParam.getPageNo() == 1)
        {
            adapter.clear();
            reFreshLayout.getListView().setAdapter(adapter);
        }

        // With totalNum 25 and pages of 10, page 1 leaves 10 rows with load-more on; the third
        // page brings 5, reaching 25 and turning load-more off.
        adapter.update(datas);
        reFreshLayout.setRefreshEnable(true);

        reFreshLayout.closeRefreshOrLoad();

        //未加载到总数时允许加载更多
        reFreshLayout.setLoadEnable(adapter.getlength() < totalNum);

        //有数据返回时，将PageNo + 1
        if (datas != null && datas.size() > 0) {
            allGiftBuildParam.setPageNo(allGiftBuildParam.getPageNo() + 1);
        }
        // An empty response on page 1 shows the empty view and leaves the page at 1; an empty
        // later page keeps the rows and the page number.
        switchListViewEmptyState(adapter.getlength() == 0);
    }

    /**
     * 获取当前大小：有可能为0
     */
    @Override
    public int getSize() {
        return adapter == null ? 0 :adapter.getCount();
    }

    /**
     * 切换空的状态
     */
    private void switchListViewEmptyState(boolean isShow)
    {
        // Clears first so the frame holds exactly one child, either the empty view or the list.
        rootView.removeAllViews();
        rootView.addView( isShow ?  emptyView :  reFreshLayout.getListView());
    }
}
