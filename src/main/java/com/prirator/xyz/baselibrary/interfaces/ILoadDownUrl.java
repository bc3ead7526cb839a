/*
 * down returns void, so the local path arrives only through OnCallback.callBack.
 */
package com.prirator.xyz.baselibrary.interfaces;

/**
 * Description: 将url下载后,得到本地路径
 */
public interface ILoadDownUrl {
    void down(String url,OnCallback onCallback);

    interface OnCallback{
        void callBack(String path);
    }
}
