/*
 * Declares the goods-detail presenter contract for loading more popular gifts and submitting a
 * gift exchange with string parameters.
 */
package com.prirator.xyz.business.intergralmall.presenter.interfaces;

import java.util.HashMap;

public interface IGoodsDetailFragmentPresenter {

    /**
     * 加载更多热门礼品
     */
    void requestGift();

    /**
     * 兑换礼品
     * @param params
     */
    void requestExchangeGift(HashMap<String, String> params);
}
