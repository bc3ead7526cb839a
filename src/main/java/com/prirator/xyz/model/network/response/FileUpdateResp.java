package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.model.network.Response;

/**
 * 文件上传的响应：filePath为上传后的文件地址
 */
public class FileUpdateResp extends Response {
    private static final long serialVersionUID = 1L;

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean validate() {
        return !StringUtils.isNull(filePath);
    }
}
