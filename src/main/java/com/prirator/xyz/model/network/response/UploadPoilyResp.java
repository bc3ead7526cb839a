/*
 * Reply to a policy upload; it inherits everything from FileUpdateResp unchanged.
 */
package com.prirator.xyz.model.network.response;

/**
 * 保单上传的响应
 */
public class UploadPoilyResp extends FileUpdateResp {
    private static final long serialVersionUID = 1L;
}
