/*
 * Shows the all-gifts list page: an optional top item, a divider line and a content item stacked
 * in one vertical container, each filled from the same IntegralAllGiftBean. Every load, retry and
 * login change asks the presenter for data keyed by the current value of the injected
 * IGetSetCurrenKey. The presenter delivers results through updateViews. The fragment registers
 * with the login service in initView and unregisters in onDestroy, so login changes reload the
 * list while it lives. Presenter, items and key source are injected through setters before
 * initView and initData run.
 */
package com.prirator.xyz.business.intergralmall.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.basic.BasicFragment;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.views.PreLoadView;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetSetCurrenKey;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IIntergralMallGiftV;
import com.prirator.xyz.business.intergralmall.views.allgift.LineView;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsAllGiftItem;

/**
 * @desp [所有礼品]列表页
 */
public class IntergralMallGiftFragment extends BasicFragment implements IIntergralMallGiftV, ILoginService.LoginStatusChangedListener {
    private IGetSetCurrenKey getSetCurrenKey;
    private IAllGiftPresenter presenter;
    private LinearLayout ll_contair;
    /**
     * May be left null; initView, showNoWeb and updateViews skip it in that case.
     */
    private AbsAllGiftItem<IntegralAllGiftBean, ?> topItem;
    private AbsAllGiftItem<IntegralAllGiftBean, ?> contentItem;

    public void setPresenter(IAllGiftPresenter presenter) {
        this.presenter = presenter;
    }

    public void setTopItem(AbsAllGiftItem<IntegralAllGiftBean, ?> topItem) {
        this.topItem = topItem;
    }

    public void setContentItem(AbsAllGiftItem<IntegralAllGiftBean, ?> contentItem) {
        this.contentItem = contentItem;
    }

    public void setGetSetCurrenKey(IGetSetCurrenKey getSetCurrenKey) {
        this.getSetCurrenKey = getSetCurrenKey;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fm_integral_mallgift;
    }

    @Override
    public void initView() {
        ll_contair = (LinearLayout) fv(R.id.ll_mallgift_contair);
        if (topItem != null) {
            ll_contair.addView(topItem.getItemView());
        }
        // The divider is added even when there is no top item, so it then sits directly above the
        // content.
        ll_contair.addView(new LineView(getActivity()));
        if (contentItem != null) {
            // The content item gets MATCH_PARENT in both directions so it takes the space left
            // below the top item and the divider.
            ll_contair.addView(contentItem.getItemView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @Override
    public void showNoWeb() {
        // The top item stays disabled while the error view is up; the reload callback re-enables
        // it before repeating the request through initData.
        if (topItem != null) topItem.getItemView().setEnabled(false);
        PreLoadView mPreLoadView = (PreLoadView) fv(R.id.preLoadView);
        // When fv finds no preLoadView, the method only disables the top item and shows nothing.
        if (mPreLoadView != null) {
            mPreLoadView.setReloadCallback(new PreLoadView.IReloadCallBack() {
                @Override
                public void reLoadCallBack() {
                    if (topItem != null) topItem.getItemView().setEnabled(true);
                    initData(null);
                }
            });
            mPreLoadView.setVisibility(View.VISIBLE);
            mPreLoadView.showErrorView(2);
        }
    }

    @Override
    protected View getNoWebReplaceContentView() {
        return ll_contair;
    }

    @Override
    protected void noWebReloadCallBack() {
        topItem.getItemView().setEnabled(true);
        // Reads the key again at call time, so a retry uses whatever key is current rather than
        // the one from the first load.
        presenter.requestAllGift(getSetCurrenKey.get());
    }

    @Override
    public void showNormalProgress() {
        fv(R.id.preLoadView).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        // Guarded so a layout without preLoadView simply does nothing here.
        if (fv(R.id.preLoadView) != null) fv(R.id.preLoadView).setVisibility(View.GONE);
    }

    @Override
    public void initData(IGetPagerData data) {
        presenter.requestAllGift(getSetCurrenKey.get());
    }

    @Override
    public void updateViews(IntegralAllGiftBean data) {
        if (topItem != null) topItem.initDatas(data);
        contentItem.initDatas(data);
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin, String uid) {
        // Both arguments are ignored; the list is reloaded with the current key so it reflects the
        // new login state.
        presenter.requestAllGift(getSetCurrenKey.get());
    }
}
