/*
 * Maps Order.status text codes to named constants and back.
 */
package com.prirator.xyz.model.order;

/**
 * 订单状态，value为Order.status里的代码：1 待支付（已提交），2 支付成功，3 支付未成功，5 承保成功
 */
public enum OrderStatus {
    Commiting(1), PaySuccessed(2), Rejcted(3), InsuredSuccess(5);

    private int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 与Order.status的代码比较，如 Commiting.equals("1") 为true
     */
    public boolean equals(String status) {
        // Compares text, not numbers: Commiting.equals("01") is false, because "1" and "01"
        // differ.
        return String.valueOf(value).equals(status);
    }

    /**
     * Unknown or empty codes give null.
     */
    public static OrderStatus parse(String status) {
        // Checks the constants in declaration order and returns the first exact match, so "5"
        // gives InsuredSuccess while "4" and null give null.
        for (OrderStatus orderStatus : values()) {
            if (orderStatus.equals(status)) {
                return orderStatus;
            }
        }
        return null;
    }
}
