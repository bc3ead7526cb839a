package com.teldeno.xyz.function.http.basic;

/**
 * 上传文件的请求：子类给出要上传的文件路径
 */
public abstract class FileUploadRequest extends Request {

    /**
     * 要上传的文件路径
     */
    public abstract String getFilePath();
}
