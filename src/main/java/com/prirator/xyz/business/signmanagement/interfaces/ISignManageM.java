/*
 * Model contract for the sign-in feature: fetch the sign record for a login id, or submit a
 * sign-in for it, each reporting back through its own callback with a success flag, a message and
 * the result data.
 */
package com.prirator.xyz.business.signmanagement.interfaces;

import com.prirator.xyz.business.signmanagement.beans.SignRecodeResult;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;

public interface ISignManageM {
    interface OnSignListCallBack {
        void callback(boolean sucess, String message, SignRecodeResult data);
    }

    interface OnSignResultCallBack {
        void callBack(boolean sucess, String message, SignResultData data);
    }


    void requestSignList(String loginId, OnSignListCallBack onSignListCallBack);

    void requestToSign(String loginId, OnSignResultCallBack onSignResultCallBack);
}
