/*
 * An event that carries the new mobile number, set once in the constructor and never changed.
 */
package com.prirator.xyz.baselibrary.provideBeans.event;

/**
 * 绑定的手机号已修改
 */
public class BindMobileEvent {
    private String mobile;

    public BindMobileEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
