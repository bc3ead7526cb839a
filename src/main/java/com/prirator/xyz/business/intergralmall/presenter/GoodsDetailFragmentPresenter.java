/*
 * Drives the gift detail page: requestGift loads the detail and caches its GiftInfo.
 * requestExchangeGift later uses that cached info to get the promotion activity id sent with the
 * exchange. requestGift must succeed before an exchange, or giftInfo is still null when the id is
 * read.
 */
package com.prirator.xyz.business.intergralmall.presenter;

import com.prirator.xyz.business.intergralmall.beans.GiftInfo;
import com.prirator.xyz.business.intergralmall.manager.GiftInfoManager;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGoodsDetailFragmentM;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGoodsDetailFragmentPresenter;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IGoodsDetailFragmentV;
import com.teldeno.xyz.function.http.bean.RequestState;

import java.util.HashMap;

/**
 * C层FragmentPresenter的实现
 */
public class GoodsDetailFragmentPresenter implements IGoodsDetailFragmentPresenter {

    private final IGoodsDetailFragmentV itemV;
    private final IGoodsDetailFragmentM itemM;
    /**
     * Set only by a successful detail response and replaced by each later success.
     */
    private GiftInfo giftInfo;

    public GoodsDetailFragmentPresenter(IGoodsDetailFragmentV goodsDetailFragmentV, IGoodsDetailFragmentM goodsDetailFragmentM) {
        this.itemV = goodsDetailFragmentV;
        this.itemM = goodsDetailFragmentM;
    }

    @Override
    public void requestGift() {
        itemV.showHeartProgress();
        itemM.requestGiftDetail((state, hint, bean) -> {
            // Dismissed before branching, so the progress closes for every state, including states
            // not handled below.
            itemV.dismissProgress();
            if (state == RequestState.SUCESS) {
                giftInfo = bean.getGiftInfo();
                itemV.updateView(bean);
            } else if (state == RequestState.FAILURE) {
                // After the toast, the page is ended through finish().
                itemV.showToast("没有符合条件的礼品");
                itemV.finish();
            } else if (state == RequestState.NONET) {
                itemV.showNoWeb();
            }
        });
    }

    @Override
    public void requestExchangeGift(HashMap<String, String> params) {
        itemV.showNormalProgress();
        String activityIdEn = GiftInfoManager.getPromotActivityIdEn(giftInfo);
        itemM.requestExchangeGift(activityIdEn,params,(state, hint, giftId) -> {
            itemV.dismissProgress();
            // On success the returned giftId leads to the success page; otherwise the hint from
            // the callback is shown as a toast.
            if (state) {
                itemV.turnToSucessPager(giftId);
            } else {
                itemV.showToast(hint);
            }
        });
    }
}
