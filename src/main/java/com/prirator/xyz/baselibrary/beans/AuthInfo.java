/*
 * Serializable, so it can travel in an Intent or Bundle. Its fields are plain strings that start
 * as null and are never validated.
 */
package com.prirator.xyz.baselibrary.beans;

import java.io.Serializable;

/**
 * 第三方登录的授权信息
 */
public class AuthInfo implements Serializable {
    private String appId;
    private String authUrl;
    private String state;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
