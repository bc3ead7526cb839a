/*
 * Serializable holder for four int values, one each for qq, sina, wechat and alipay.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

public class ThirdBindInfo implements Serializable {
    private int qq;
    private int sina;
    private int wechat;
    private int alipay;      //支付宝

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getSina() {
        return sina;
    }

    public void setSina(int sina) {
        this.sina = sina;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getAlipay() {
        return alipay;
    }

    /**
     * Unlike the other setters, this returns the object itself, so new
     * ThirdBindInfo().setAlipay(1) yields the same instance with alipay set to 1, ready for
     * further use.
     */
    public ThirdBindInfo setAlipay(int alipay) {
        this.alipay = alipay;
        return this;
    }
}
