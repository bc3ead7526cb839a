/*
 * Declares a gift-list presenter that takes a request, an entry action and a progress flag, and
 * hands the loaded GiftListBean back through DataCallBack.
 */
package com.prirator.xyz.business.intergralmall.presenter.interfaces;

import com.prirator.xyz.business.intergralmall.beans.GiftListBean;
import com.prirator.xyz.business.intergralmall.request.GiftListRequest;

public interface IGiftPresenter {

    interface DataCallBack{

        void data(GiftListBean data);

    }

    void getData(boolean showProgress, GiftListRequest data, int actionEntry, DataCallBack callBack);

}
