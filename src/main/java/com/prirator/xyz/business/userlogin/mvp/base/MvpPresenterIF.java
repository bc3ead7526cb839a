package com.prirator.xyz.business.userlogin.mvp.base;

/**
 * MVP表示层接口
 *
 */
public interface MvpPresenterIF<V extends MvpViewIF> {
    /**
     * 绑定视图时回调此方法
     * @param mvpView
     */
    void onAttach(V mvpView);

    /**
     * 解绑视图时回调此方法
     */
    void onDetach();
}
