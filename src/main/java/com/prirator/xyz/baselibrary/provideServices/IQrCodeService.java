package com.prirator.xyz.baselibrary.provideServices;

import android.graphics.Bitmap;

import com.prirator.xyz.baselibrary.IService;

/**
 * 二维码服务
 */
public interface IQrCodeService extends IService {
    /**
     * 生成二维码
     *
     * @param encoding encode with this encoding
     * @param length   The approximate size wanted.
     */
    public Bitmap generateQrCode(String encoding, int length);
}
