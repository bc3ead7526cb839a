/*
 * Placeholder HTTP service whose upload and mobile-code methods all do nothing.
 */
package com.prirator.xyz.baselibrary.provideServices.emptyrealization;

import com.prirator.xyz.baselibrary.interfaces.callback.OnSendMobileCodeCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnUploadFileCallBack;
import com.prirator.xyz.baselibrary.provideServices.IHttpService;

public class EmptyHttpService implements IHttpService {


    /**
     * Neither success nor failure is reported to callBack, here or in any method below, so code
     * that continues only inside the callback never continues.
     */
    @Override
    public void uploadFile(String path, OnUploadFileCallBack callBack) {

    }

    @Override
    public void uploadUserLogo(String path, OnUploadFileCallBack callBack) {

    }
    @Override
    public void uploadComfirmImage(String path, String locusId, String operNode, String operTime,OnUploadFileCallBack callBack) {

    }
    @Override
    public void uploadSignVerifiedImage(String path, int imageType,OnUploadFileCallBack callBack) {

    }
    @Override
    public void uploadPoilcy(String path, OnUploadFileCallBack callBack) {

    }

    @Override
    public void uploadTempFile(String path, OnUploadFileCallBack callBack) {

    }

    @Override
    public void sendMobileCode(String mobile, String key, String mobileType, OnSendMobileCodeCallBack callBack) {

    }
}
