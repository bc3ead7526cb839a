/*
 * Builds the integral mall home screen in code. A pull-to-refresh list's single row wraps a
 * vertical container of injected items, with a PreLoadView overlay for loading and errors and,
 * under a login flag and a 24-hour rule, an IntegralJingcaiView overlay. Data flows from
 * presenter.requestData(loginId) to updateView, which hands the same IntegralMallBean to every
 * item and ends the refresh. Initial load, reload from the error view, pull-to-refresh and login
 * changes all end in that request. Items, presenter and refresh layout must be set before the view
 * is built, and bindLayoutView must run before initView because initView fills ll_root.
 */
package com.prirator.xyz.business.intergralmall.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.basic.BasicFragment;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.views.IntegralJingcaiView;
import com.prirator.xyz.baselibrary.views.PreLoadView;
import com.prirator.xyz.business.intergralmall.adapters.IntergralMallHomeDragRefreshAdapter;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IIntegralMallHomePresenter;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IIntergralMallHomeV;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsIntegralMallItem;

import java.util.Date;
import java.util.List;

/**
 * @desp 积分商城首页
 */
public class IntergralMallHomeFragment extends BasicFragment implements IIntergralMallHomeV, ILoginService.LoginStatusChangedListener {
    /**
     * The list order is the top-to-bottom order on screen; initView and updateView both walk it.
     */
    private List<AbsIntegralMallItem<IntegralMallBean, ?>> integralMallItems;
    private IIntegralMallHomePresenter presenter;
    private IReFreshLayout refreshLayout;
    private LinearLayout ll_root;

    private PreLoadView preLoadView;
    private IntegralJingcaiView integralJingcaiView;

    /**
     * Starts as whatever setLoginId provided and is replaced by each login event's uid.
     */
    private String loginId;

    public void setIntegralMallItems(List<AbsIntegralMallItem<IntegralMallBean, ?>> integralMallItems) {
        this.integralMallItems = integralMallItems;
    }

    public void setPresenter(IIntegralMallHomePresenter presenter) {
        this.presenter = presenter;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setRefreshLayout(IReFreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int bindLayoutId() {
        return 0;
    }

    @Override
    public View bindLayoutView() {
        // ll_root is not placed in the frame directly; it reaches the screen as the content handed
        // to the refresh list's adapter.
        ll_root = new LinearLayout(getActivity());
        ll_root.setOrientation(LinearLayout.VERTICAL);
        // The 60 is in pixels and leaves space below the last item.
        ll_root.setPadding(0,0,0,60);
        FrameLayout frameLayout = new FrameLayout(getContext());
        // Children of a FrameLayout draw in the order added, so preLoadView and the optional
        // Jingcai view added after the list cover it.
        frameLayout.addView(getRefreshListView(ll_root));
        preLoadView = new PreLoadView(getContext());
        preLoadView.setReloadCallback(new PreLoadView.IReloadCallBack() {
            @Override
            public void reLoadCallBack() {
                initData(null);
            }
        });
        frameLayout.addView(preLoadView);

        LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
        // Each step of the chain is null-checked because there may be no login data or no activity
        // part in it.
        if (loginData!=null && loginData.getActivity()!=null && loginData.getActivity().isShowJifengJingcai()) {
            String appJifnegJingcaiTime = ACache.get(getActivity()).getAsString("APP_JIFENGJINGCAI");
            // The string stored under APP_JIFENGJINGCAI is parsed; when no date comes back, the
            // else branch shows the view.
            Date jifengJingcaiDate = DateUtil.getDate(appJifnegJingcaiTime);
            Date now = new Date();
            if (jifengJingcaiDate!=null) {
                // 24*3600*1000 is 86,400,000 ms, one day, well inside int range; a stored time 25
                // hours old passes and the view is added, 23 hours old does not.
                if ((now.getTime() - jifengJingcaiDate.getTime()) > 24*3600*1000) {
                    integralJingcaiView = new IntegralJingcaiView(getContext());
                    frameLayout.addView(integralJingcaiView);
                }
            } else {
                integralJingcaiView = new IntegralJingcaiView(getContext());
                frameLayout.addView(integralJingcaiView);
            }
        }
        return frameLayout;
    }

    private ListView getRefreshListView(View content) {
        // Pull-to-refresh reuses the stored loginId, which a login change updates from the event's
        // uid.
        refreshLayout.setRefreshEnable(true);
        ListView listView = refreshLayout.getListView();
        // The adapter receives ll_root rather than a data list.
        listView.setAdapter(new IntergralMallHomeDragRefreshAdapter(content));
        // Pull-to-refresh skips showHeartProgress and relies on the refresh layout's own
        // indicator, closed in updateView.
        refreshLayout.registerRefreshCallBack(new IReFreshLayout.OnReFreshOrLoadCallBack() {
            @Override
            public void callBack() {
                presenter.requestData(loginId);
            }
        });
        return listView;
    }

    @Override
    public void initView() {
        for (AbsIntegralMallItem<IntegralMallBean, ?> integralMallBeanAbsIntegralMallItem : integralMallItems) {
            ll_root.addView(integralMallBeanAbsIntegralMallItem.getItemView());
        }
        // Paired with the unregister in onDestroy so the login service drops this fragment when it
        // is destroyed.
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @Override
    public void showNormalProgress() {
        preLoadView.showLoading();
        preLoadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeartProgress() {
        preLoadView.showLoading();
        preLoadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        preLoadView.setVisibility(View.GONE);
    }

    @Override
    public void initData(IGetPagerData data) {
        // The overlay goes up before the request and stays until dismissProgress or showNoWeb
        // changes it.
        showHeartProgress();
        presenter.requestData(loginId);
    }

    @Override
    public void showNoWeb() {
        preLoadView.setVisibility(View.VISIBLE);
        preLoadView.showErrorView(2);
    }

    @Override
    public void updateView(IntegralMallBean data) {
        for (AbsIntegralMallItem<IntegralMallBean, ?> integralMallBeanAbsIntegralMallItem : integralMallItems) {
            integralMallBeanAbsIntegralMallItem.initDatas(data);
        }
        // Ends the pull-to-refresh state only after every item has been filled.
        refreshLayout.closeRefreshOrLoad();
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin, String uid) {
        showHeartProgress();
        // This stores the uid from the event as the loginId and requests with it.
        loginId = uid;
        presenter.requestData(uid);
    }
}
