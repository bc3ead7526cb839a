/*
 * Lists the app login methods, each holding a string key that is exactly its own constant name.
 */
package com.prirator.xyz.baselibrary.beans;

//首页登陆时需要展示的单个APP的APIKEY
public enum AuthLoginKey {
    LOGIN_TYPE_ACOUNT_APP("LOGIN_TYPE_ACOUNT_APP"),
    LOGIN_TYPE_WEIXIN_APP("LOGIN_TYPE_WEIXIN_APP"),
    LOGIN_TYPE_QQ_APP("LOGIN_TYPE_QQ_APP"),
    LOGIN_TYPE_ALIPAY_APP("LOGIN_TYPE_ALIPAY_APP"),
    LOGIN_TYPE_MOBILE_VERIFY_CODE_APP("LOGIN_TYPE_MOBILE_VERIFY_CODE_APP"),
    LOGIN_TYPE_MANDATORY_APP("LOGIN_TYPE_MANDATORY_APP"),
    LOGIN_TYPE_SIM_APP("LOGIN_TYPE_SIM_APP");

    private String key;
    AuthLoginKey(String key) {
        this.key = key;
    }

    /**
     * Because each key equals name(), both give the same lookup string.
     */
    public String getKey() {
        return this.key;
    }
}
