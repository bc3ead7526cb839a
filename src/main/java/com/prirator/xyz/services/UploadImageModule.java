/*
 * Default upload module that posts the image file and card type as one request and reports
 * completion when a response arrives.
 */
package com.prirator.xyz.services;

import com.prirator.xyz.model.network.request.UploadCertificatesReq;
import com.prirator.xyz.model.network.response.FileUpdateResp;

import java.io.File;

/**
 * 默认上传接口实现
 */

public class UploadImageModule implements IUploadModuleAgreement {
    @Override
    public void uploadImageTotemporary(int type, String imagePath, OnUploadResultCallBack onUploadResultCallBack) {
        UploadCertificatesReq req = new UploadCertificatesReq();
        req.setFile(new File(imagePath));
        req.setCardType(type);
        req.setIsPost(true);
        // The response content is not read; only its arrival triggers the callback.
        req.onRequest(FileUpdateResp.class, (response -> onUploadResultCallBack.onCallBack()));
    }
}
