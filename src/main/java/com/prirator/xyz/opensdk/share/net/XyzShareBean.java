/*
 * Response of the share-link request, adding the link in url to the common Response fields.
 */
package com.prirator.xyz.opensdk.share.net;

import com.teldeno.xyz.function.http.basic.Response;

/**
 * 分享链接接口（/api/user/shareUrl/get）返回的数据
 */
public class XyzShareBean extends Response {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
