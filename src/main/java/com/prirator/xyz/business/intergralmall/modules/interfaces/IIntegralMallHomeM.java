package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;

public interface IIntegralMallHomeM{
    /**
     * Loads mall home data for the channel map key and reports it through callBack.
     */
    void requestData(String totalChannelMapKey,OnRequestCallBack callBack);
    interface OnRequestCallBack{
        void callBack(boolean success,String errorMsg,IntegralMallBean bean);
    }
}
