package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.teldeno.xyz.function.http.bean.RequestState;

import java.util.HashMap;

public interface IGoodsDetailFragmentM {
    /**
     * Loads the gift detail. The outcome is reported as a RequestState instead of a boolean.
     */
    void requestGiftDetail(OnRequestGiftCallBack callBack);
    interface OnRequestGiftCallBack{
        void callback(RequestState requestState, String message,GoodDetailBean bean);
    }

    /**
     * Exchanges the gift with promotActivityIdEn and the extra params. The callback reports
     * success, a message and the giftId.
     */
    void requestExchangeGift(String promotActivityIdEn,HashMap<String,String> params,OnExchangeGiftCallBack callBack);
    interface OnExchangeGiftCallBack{
        void callback(boolean success, String msg,String giftId);
    }
}
