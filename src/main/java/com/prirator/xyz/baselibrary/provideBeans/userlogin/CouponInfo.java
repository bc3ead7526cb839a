/*
 * Serializable holder for a single coupon count, which reads as 0 when unset, like the sample in
 * the field's doc comment.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

public class CouponInfo  implements Serializable {


    /**
     * couponTotal : 0
     */

    private int couponTotal;

    public int getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(int couponTotal) {
        this.couponTotal = couponTotal;
    }
}
