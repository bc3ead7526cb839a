/*
 * Declares the server calls behind order merging: fetching the user's phone numbers, closing the
 * reminder, sending an SMS code after a graphic check, and confirming a merge, with results
 * returned through the nested callbacks.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import java.util.List;

public interface IModelAgreement {
    void requestOrderCollection(OnRequestOrderCollectionCallBack callBack);
    interface OnRequestOrderCollectionCallBack{
        void callBack(boolean result, List<String> phoneNumList,String errorMessage);
    }

    void requestCloseWarm();
    /**
     * 请求验证码
     * @param phoneNum
     * @param validcode
     * @param callback
     */
    void requestPhoneCode(String phoneNum,String validcode,OnRequestPhoneCodeCallback callback);
    interface OnRequestPhoneCodeCallback{
        void callBack(boolean sucess);
    }

    /**
     * 订单确认
     * @param phoneNum
     * @param code
     * @param callback
     */
    void confirmOrderMerge(String phoneNum,String code,OnRequestOrderCollectionCallBack callback);

}
