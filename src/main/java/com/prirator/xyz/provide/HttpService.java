/*
 * Wraps the IHttpService uploads and the SMS code request in request objects and turns each
 * asynchronous reply into a single call on the caller's callback. Every method follows the same
 * path: build the request, fill its fields, send it as a POST when it carries a file, then call
 * onRequest with the expected response class. A reply of the expected type that passes validate()
 * reports success. One that fails validation reports failure, mostly with the server message, and
 * any other reply reports a fixed failure text. No fields carry state between calls.
 */
package com.prirator.xyz.provide;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.interfaces.callback.OnSendMobileCodeCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnUploadFileCallBack;
import com.prirator.xyz.baselibrary.provideServices.IHttpService;
import com.prirator.xyz.model.network.request.FileUpdateReq;
import com.prirator.xyz.model.network.request.LogoUpdateReq;
import com.prirator.xyz.model.network.request.SmsSendCodeReq;
import com.prirator.xyz.model.network.request.UploadPoilyReq;
import com.prirator.xyz.model.network.request.UploadSignVerifiedReq;
import com.prirator.xyz.model.network.request.UploadTempFileReq;
import com.prirator.xyz.model.network.request.UploadTraceableReq;
import com.prirator.xyz.model.network.response.FileUpdateResp;
import com.prirator.xyz.model.network.response.LogoUpdateResp;
import com.prirator.xyz.model.network.response.SmsSendCodeResp;
import com.prirator.xyz.model.network.response.UploadPoilyResp;
import com.prirator.xyz.model.network.response.UploadSignVerifiedResp;
import com.prirator.xyz.model.network.response.UploadTempFileResp;

import java.io.File;

public class HttpService implements IHttpService {

    /**
     * Failure text used whenever the reply is not of the expected response type, and by
     * uploadUserLogo also when validation fails.
     */
    private static final String NET_ERROE = "网络连接失败";

    /* 上传图片 */
    @Override
    public void uploadFile(String mPath, final OnUploadFileCallBack mOnUploadFileCallBack) {
        FileUpdateReq fileUpdateReq = new FileUpdateReq();
        File file = new File(mPath);
        fileUpdateReq.setFile(file);
        fileUpdateReq.setIsPost(true);
        fileUpdateReq.onRequest((result, originJson) -> {
            // Only a FileUpdateResp counts as an answer; any other result is reported with
            // NET_ERROE.
            if (result instanceof FileUpdateResp) {
                if (result.validate()) {
                    // On success the message is empty and the third argument carries the file path
                    // taken from the response.
                    mOnUploadFileCallBack.callBack(true, "", ((FileUpdateResp) result).getFilePath());
                } else {
                    mOnUploadFileCallBack.callBack(false, result.getMsg(), null);
                }
            } else {
                mOnUploadFileCallBack.callBack(false, NET_ERROE, null);
            }
        }, FileUpdateResp.class);
    }

    @Override
    public void sendMobileCode(String smsType, String phone, String openId, OnSendMobileCodeCallBack smsCodeCallBack) {
        SmsSendCodeReq smsSendCodeReq = new SmsSendCodeReq();
        smsSendCodeReq.setLoginId(openId);
        smsSendCodeReq.setSmsType(smsType);
        smsSendCodeReq.setMobile(phone);
        // This request takes the response class first and a one-argument callback; only success or
        // the server message reaches the caller.
        smsSendCodeReq.onRequest(SmsSendCodeResp.class, response -> {
            if (response instanceof SmsSendCodeResp) {
                if (response.validate()) {
                    smsCodeCallBack.callBack(true, "");
                } else {
                    smsCodeCallBack.callBack(false, response.getMsg());
                }
            } else {
                // A reply of any other type gets its own fixed text here rather than NET_ERROE.
                smsCodeCallBack.callBack(false, "网络错误");
            }
        });
    }

    @Override
    public void uploadPoilcy(String path, final OnUploadFileCallBack mOnUploadFileCallBack) {
        UploadPoilyReq mUploadPoilyReq = new UploadPoilyReq();
        File file = new File(path.replaceAll("file://", ""));
        mUploadPoilyReq.setFile(file);
        mUploadPoilyReq.setIsPost(true);
        mUploadPoilyReq.onRequest((response, orginJson) -> {
            if (response instanceof UploadPoilyResp) {
                if (response.validate()) {
                    // Success passes the whole response, serialised to JSON by fastjson, as the
                    // message, with null as the path.
                    mOnUploadFileCallBack.callBack(true, JSON.toJSONString(response), null);
                } else {
                    mOnUploadFileCallBack.callBack(false, response.getMsg(), null);
                }
            } else {
                mOnUploadFileCallBack.callBack(false, NET_ERROE, null);
            }
        }, UploadPoilyResp.class);
    }

    @Override
    public void uploadTempFile(String filePath, final OnUploadFileCallBack mOnUploadFileCallBack) {

        UploadTempFileReq uploadTempFileReq = new UploadTempFileReq();
        File file = new File(filePath.replaceAll("file://", ""));
        uploadTempFileReq.setFile(file);
        uploadTempFileReq.setIsPost(true);
        // Same flow as uploadPoilcy, with UploadTempFileResp as the expected reply.
        uploadTempFileReq.onRequest((response, orginJson) -> {
            if (response instanceof UploadTempFileResp) {
                if (response.validate()) {
                    mOnUploadFileCallBack.callBack(true, JSON.toJSONString(response), null);
                } else {
                    mOnUploadFileCallBack.callBack(false, response.getMsg(), null);
                }
            } else {
                mOnUploadFileCallBack.callBack(false, NET_ERROE, null);
            }
        }, UploadTempFileResp.class);

    }

    @Override
    public void uploadUserLogo(String path, OnUploadFileCallBack onUploadFileCallBack) {
        LogoUpdateReq logoUpdateReq = new LogoUpdateReq();
        // The suffix is always jpg, whatever the file's real extension is.
        logoUpdateReq.setSuffix("jpg");
        File file = new File(path.replaceAll("file://", ""));
        logoUpdateReq.setFile(file);
        logoUpdateReq.setIsPost(true);
        logoUpdateReq.onRequest((result, originJson) -> {
            if (result instanceof LogoUpdateResp) {
                if (result.validate()) {
                    // Success sends a fixed message instead of response data, and a reply that
                    // fails validation gets NET_ERROE rather than its own getMsg().
                    onUploadFileCallBack.callBack(true, "上传头像成功", null);
                } else {
                    onUploadFileCallBack.callBack(false, NET_ERROE, null);
                }
            } else {
                onUploadFileCallBack.callBack(false, NET_ERROE, null);

            }
        }, LogoUpdateResp.class);

    }


    /**
     * 上传电子签名
     */
    @Override
    public void uploadSignVerifiedImage(String path, int orderVia, final OnUploadFileCallBack mOnUploadFileCallBack) {
        UploadSignVerifiedReq uploadSignVerifiedReq = new UploadSignVerifiedReq();
        // orderVia is forwarded unchanged as the request type.
        uploadSignVerifiedReq.setType(orderVia);
        File file = new File(path.replaceAll("file://", ""));
        uploadSignVerifiedReq.setFile(file);
        uploadSignVerifiedReq.setIsPost(true);
        uploadSignVerifiedReq.onRequest((result, originJson) -> {
            if (result instanceof UploadSignVerifiedResp) {
                if (result.validate()) {
                    mOnUploadFileCallBack.callBack(true, JSON.toJSONString(result), null);
                } else {
                    mOnUploadFileCallBack.callBack(false, result.getMsg(), null);

                }
            } else {
                mOnUploadFileCallBack.callBack(false, NET_ERROE, null);

            }
        }, UploadSignVerifiedResp.class);
    }


    /**
     * 上传确权承接图片
     */
    @Override
    public void uploadComfirmImage(String path, String id, String operNode, String operTime, final OnUploadFileCallBack mOnUploadFileCallBack) {
        UploadTraceableReq uploadTraceableReq = new UploadTraceableReq();
        // The id, operation node and time go into the request's locus fields as given, with no
        // checks.
        uploadTraceableReq.setLocusId(id);
        uploadTraceableReq.setLocusTypekey(operNode);
        uploadTraceableReq.setOperTime(operTime);
        File file = new File(path.replaceAll("file://", ""));
        uploadTraceableReq.setFile(file);
        uploadTraceableReq.setIsPost(true);
        uploadTraceableReq.onRequest((result, originJson) -> {
            // The reply is parsed and checked as FileUpdateResp, the same class uploadFile uses,
            // and the serialised reply becomes the success message.
            if (result instanceof FileUpdateResp) {
                if (result.validate()) {
                    mOnUploadFileCallBack.callBack(true, JSON.toJSONString(result), null);
                } else {
                    mOnUploadFileCallBack.callBack(false, result.getMsg(), null);
                }
            } else {
                mOnUploadFileCallBack.callBack(false, NET_ERROE, null);
            }
        }, FileUpdateResp.class);

    }


}
