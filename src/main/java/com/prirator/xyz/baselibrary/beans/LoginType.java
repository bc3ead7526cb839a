/*
 * Maps login methods to code strings "0" to "3", which get returns.
 */
package com.prirator.xyz.baselibrary.beans;

//第三方登陆类型，调用自动登陆接口时需要
public enum LoginType {

    qq("3"), weixin("2"), alipay("1"), account("0");

    private String type;
    LoginType(String type) {
        this.type = type;
    }

    public String get() {
        return this.type;
    }
}
