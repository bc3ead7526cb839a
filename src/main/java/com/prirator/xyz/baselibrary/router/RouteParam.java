/*
 * Mutable key/value pair with bean accessors; both fields stay null until set, and nothing here
 * checks or combines them.
 */
package com.prirator.xyz.baselibrary.router;

/**
 * 路由配置中附加到本地路由的固定参数
 */
public class RouteParam {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
