package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;

public interface IIntegralMallHomeM{
    /**
     * Loads mall home data for the login id and reports it through callBack.
     */
    void requestData(String loginId,OnRequestCallBack callBack);
    interface OnRequestCallBack{
        void callBack(boolean success,String errorMsg,IntegralMallBean bean);
    }
}
