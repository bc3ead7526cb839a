/*
 * Contract for sending an image of a given certificate type and reporting completion through a
 * callback.
 */
package com.prirator.xyz.services;

/**
 * 上传模块协议
 */

public interface IUploadModuleAgreement {
    interface OnUploadResultCallBack {
        void onCallBack();
    }

    //上传图片到临时存储空间
    void uploadImageTotemporary(int type, String imagePath, OnUploadResultCallBack onUploadResultCallBack);
}
