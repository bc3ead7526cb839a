/*
 * Loads the gift list for a category from the model and pushes it to the view, with or without a
 * progress indicator. Both public entry points share requestAllGiftImp, which checks the network
 * before asking the model.
 */
package com.prirator.xyz.business.intergralmall.presenter;

import com.prirator.xyz.baselibrary.utils.stringcut.XyzNetWorkUtils;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftFragmentM;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IIntergralMallGiftV;

/**
 * 全部礼品Presenter实现
 */
public class AllGiftPresenter implements IAllGiftPresenter {

    private IIntergralMallGiftV giftV;
    private IAllGiftFragmentM allGiftM;

    public AllGiftPresenter(IAllGiftFragmentM allGiftM,
                            IIntergralMallGiftV giftV) {
        this.allGiftM = allGiftM;
        this.giftV = giftV;
    }

    @Override
    public void requestAllGift(String classKey) {
        requestAllGiftImp(classKey, true);
    }

    @Override
    public void requestAllGiftNoPregress(String classKey) {
        requestAllGiftImp(classKey, false);
    }

    private void requestAllGiftImp(String classKey, boolean needProgress) {
        if (needProgress) {
            giftV.showNormalProgress();
        }
        // Checked after the progress is shown, so an offline call goes straight to the no-network
        // view without reaching the model.
        if (!XyzNetWorkUtils.isConnect(giftV.getContext())) {
            giftV.showNoWeb();
            return;
        }
        // On success the view is updated before the progress is dismissed; on failure only the
        // no-network view is shown.
        allGiftM.requestAllGift(classKey, (state, hint, bean) -> {
            if (state) {
                giftV.updateViews(bean);
                giftV.dismissProgress();
            } else {
                giftV.showNoWeb();
            }
        });
    }
}
