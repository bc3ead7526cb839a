/*
 * Requests one gift list page through the model and hands the returned bean to the caller's
 * DataCallBack rather than to the view. The view only receives progress and no-network signals.
 */
package com.prirator.xyz.business.intergralmall.presenter;

import com.prirator.xyz.baselibrary.utils.stringcut.XyzNetWorkUtils;
import com.prirator.xyz.business.intergralmall.beans.GiftListBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGiftModle;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGiftPresenter;
import com.prirator.xyz.business.intergralmall.request.GiftListRequest;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IMyGiftIv;

import java.util.ArrayList;
import java.util.List;

/**
 * C层接口实现类
 */

public class MyGiftPresenter implements IGiftPresenter {

    private IMyGiftIv iMyGiftIv;
    private IGiftModle module;
    private List<GiftListBean> list = new ArrayList<>();

    public MyGiftPresenter(IMyGiftIv iMyGiftIv,IGiftModle iGiftModle){
        this.iMyGiftIv = iMyGiftIv;
        this.module = iGiftModle;
    }



    @Override
    public void getData(boolean showProgress, GiftListRequest giftListRequest, int page,IGiftPresenter.DataCallBack giftListDataCallBack) {
        // Checked before the progress is shown, so an offline call shows the no-network view with
        // no progress and never calls the model.
        if(!XyzNetWorkUtils.isConnect(iMyGiftIv.getContext())){
            iMyGiftIv.showNoWeb();
            return;
        }
        if(showProgress) {
            iMyGiftIv.showNormalProgress();
        }

        module.requestGiftList(giftListRequest,((state, hint, bean) -> {
            // The progress is dismissed only when this call showed it, which keeps show and
            // dismiss paired for each request.
            if(showProgress) {
                iMyGiftIv.dismissProgress();
            }
            // On failure the callback is never invoked, so the caller gets no data for that
            // request.
            if(!state){
                iMyGiftIv.showNoWeb();
                return;
            }
            giftListDataCallBack.data(bean);
        }));
    }
}
