/*
 * Payment methods, each paired with a fixed integer code that getPayType returns.
 */
package com.prirator.xyz.jsbridge;

/**
 * 支付方式
 */
public enum PayType {
    WeiXinPay(312),
    UnionPay(37), HuaWeiPay(39), MiPay(303), SamSungPay(304), AliPay(17);

    private int payType;

    PayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
