/*
 * Immutable event carrying only whether a payment succeeded.
 */
package com.teldeno.xyz.function.payment.provider;

/**
 * 微信支付结果事件
 */
public class WXPayEvent {
    private final boolean success;

    public WXPayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
