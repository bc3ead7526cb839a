/*
 * Reports whether sending a mobile code succeeded, together with a message.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

public interface OnSendMobileCodeCallBack {
    public void callBack(boolean result,String msg);
}
