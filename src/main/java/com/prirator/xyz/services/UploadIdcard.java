/*
 * Uploader whose certificate type is the identity-card constant.
 */
package com.prirator.xyz.services;

/**
 * 上传身份证
 */

public class UploadIdcard extends AbsUploadImage {

    @Override
    protected int getType() {
        return UploadCertificatesImageService.IDCARD;
    }
}
