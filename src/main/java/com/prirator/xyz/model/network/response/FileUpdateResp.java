/*
 * Response to a file upload, holding the stored file's path, a download address and a file id.
 * validate ignores ret and accepts the response only when StringUtils.isNull(filePath) returns
 * false.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.model.network.Response;

/**
 * 文件上传的响应：filePath为上传后的文件地址；downImgUrl、fileId为JS读取的下载地址和文件id
 */
public class FileUpdateResp extends Response {
    private static final long serialVersionUID = 1L;

    private String filePath;
    private String downImgUrl;
    private String fileId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownImgUrl() {
        return downImgUrl;
    }

    public void setDownImgUrl(String downImgUrl) {
        this.downImgUrl = downImgUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public boolean validate() {
        // downImgUrl and fileId are not checked, so a valid response may lack them.
        return !StringUtils.isNull(filePath);
    }
}
