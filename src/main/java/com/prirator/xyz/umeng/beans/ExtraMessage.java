/*
 * Holds the open parameters carried with a message as three nullable strings; being Serializable,
 * an instance can be put whole into an Intent extra or Bundle.
 */
package com.prirator.xyz.umeng.beans;

import java.io.Serializable;

/**
 * 推送消息（或外部链接）附带的打开参数：type 为 OpenType 的值，id 与 url 按类型取用
 */
public class ExtraMessage implements Serializable {

    private String type;
    private String id;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
