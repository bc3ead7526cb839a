/*
 * Reply to uploading an electronic signature; it adds nothing to FileUpdateResp.
 */
package com.prirator.xyz.model.network.response;

/**
 * 电子签名上传的响应
 */
public class UploadSignVerifiedResp extends FileUpdateResp {
    private static final long serialVersionUID = 1L;
}
