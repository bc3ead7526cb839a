/*
 * Wraps one coupon number, fixed at construction and read back only through its getter.
 */
package com.prirator.xyz.baselibrary.provideBeans.event;

/**
 * The coupon the user picked.
 */
public class CouponEvent {
    private String couponNo;

    public CouponEvent(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getCouponNo() {
        return couponNo;
    }
}
