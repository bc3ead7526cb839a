package com.prirator.xyz.baselibrary.utils.luban;

import java.io.File;

// 压缩返回结果
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when the compression is finished, override to handle in your own code
     */
    void onSuccess(File file);

    /**
     * Fired when a compression returns error, override to handle in your own code
     */
    void onError(Throwable e);
}
