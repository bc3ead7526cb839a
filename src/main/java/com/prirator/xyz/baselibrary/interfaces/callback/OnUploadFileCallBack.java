/*
 * Reports an upload's success flag, resulting url and message.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

public interface OnUploadFileCallBack {
    void callBack(boolean result,String url,String msg);
}
