/*
 * Base presenter that holds one view reference, set by the constructor or onAttach and cleared by
 * onDetach, and passes errors to that view.
 */
package com.prirator.xyz.business.userlogin.mvp.base;

public class BaseMvpPresenter<V extends MvpViewIF> implements MvpPresenterIF<V> {
    
    private V mvpView;

    public BaseMvpPresenter(V mvpView){
        this.mvpView = mvpView;
    }

    public BaseMvpPresenter(){
        this(null);
    }
    
    @Override
    public void onAttach(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onDetach() {
        mvpView = null;
    }
    
    /**
     * 判断当前网络是否可连接
     */
    protected boolean isNetworked() {
        // Returns false without reporting anything when no view is attached; when the view reports
        // no network, it sends a NET_ERROR to the view and then returns false.
        V mvpView = getMvpView();
        if (mvpView == null) {
            return false;
        }
        if (!mvpView.isNetWorkConnected()) {
            handleError(new DefaultError("网络错误", IError.NET_ERROR));
            return false;
        }
        return true;
    }


    public V getMvpView() {
        return mvpView;
    }
    public boolean isMvpViewAttached() {
        return mvpView != null;
    }

    public void handleError(IError error) {
        getMvpView().onError(error);
    }

    /**
     * Wraps the message as a BUSINESS_ERROR and drops it when no view is attached.
     */
    public void handleError(String errorMsg) {
        if(getMvpView() != null) {
            getMvpView().onError(new DefaultError(errorMsg, IError.BUSINESS_ERROR));
        }
    }


}
