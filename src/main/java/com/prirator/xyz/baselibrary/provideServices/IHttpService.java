/*
 * Declares upload and mobile-code helpers. Every method is void and reports through a callback:
 * OnUploadFileCallBack for the six upload methods and OnSendMobileCodeCallBack for sendMobileCode.
 */
package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.callback.OnSendMobileCodeCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnUploadFileCallBack;

/**
 * http 辅助工具
 */
public interface IHttpService extends IService {
    public void uploadFile(String path, OnUploadFileCallBack callBack);

    public void sendMobileCode(String moblie, String template, String oldRecordKey, OnSendMobileCodeCallBack callBack);

    public void uploadUserLogo(String path, OnUploadFileCallBack callBack);

    public void uploadPoilcy(String path, OnUploadFileCallBack callBack);

    public void uploadTempFile(String path, OnUploadFileCallBack callBack);

    /**
     * Takes an int position alongside the path, unlike the plain single-path uploads.
     */
    public void uploadSignVerifiedImage(String path, int position, OnUploadFileCallBack callBack);

    /**
     * locusId, operNode and operTime are sent along with the file path.
     */
    public void uploadComfirmImage(String path, String locusId, String operNode, String operTime, OnUploadFileCallBack callBack);
}
