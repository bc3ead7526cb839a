/*
 * Reply to a temporary-file upload; it inherits FileUpdateResp whole.
 */
package com.prirator.xyz.model.network.response;

/**
 * 临时文件上传的响应
 */
public class UploadTempFileResp extends FileUpdateResp {
    private static final long serialVersionUID = 1L;
}
