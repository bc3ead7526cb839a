/*
 * Declares the presenter contract for loading every gift under a class key, with or without a
 * progress indicator.
 */
package com.prirator.xyz.business.intergralmall.presenter.interfaces;

public interface IAllGiftPresenter {

    /**
     * 加载全部礼品
     */
    void requestAllGift(String classKey);

    /**
     * 加载全部礼品， 不显示加载进度条
     */
    void requestAllGiftNoPregress(String classKey);

}
