/*
 * Declares the points-mall home presenter, which loads the home page for a given loginId.
 */
package com.prirator.xyz.business.intergralmall.presenter.interfaces;

public interface IIntegralMallHomePresenter {

    /**
     * 加载积分商城首页
     * @param loginId 当前用户的loginId
     */
    void requestData(String loginId);

}
