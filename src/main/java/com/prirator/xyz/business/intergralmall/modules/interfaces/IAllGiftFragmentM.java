/*
 * Loads gifts for a class key, then reports a success flag, message and result bean.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;

public interface IAllGiftFragmentM {
    void requestAllGift(String classKey,OnRequestAllGiftCallback callback);

    interface OnRequestAllGiftCallback{
        void callback(boolean succ,String msg,IntegralAllGiftBean bean);
    }
}
