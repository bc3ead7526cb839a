package com.prirator.xyz.baselibrary.provideServices;

import android.graphics.Bitmap;

import com.prirator.xyz.baselibrary.IService;

public interface ICompressImageService extends IService {
    /**
     * The compressed file's path comes back through this callback, not as a return value.
     */
    interface OnCompressCallBack {
        public void callBack(String path);
    }

    /**
     * The Bitmap overload and the path overload share the same size limit (KB) and callback.
     */
    public void toCompress(Bitmap bitmap, int size, OnCompressCallBack callBack);

    public void toCompress(String oldPath, int size, OnCompressCallBack callBack);
}
