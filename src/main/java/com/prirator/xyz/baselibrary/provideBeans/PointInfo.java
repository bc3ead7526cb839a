/*
 * Serializable holder for a points summary: total, usable and soon-expiring point counts, plus an
 * expiry date kept as text.
 */
package com.prirator.xyz.baselibrary.provideBeans;

import java.io.Serializable;

public class PointInfo implements Serializable {
    /**
     * expireRecentPoints : 0
     * total : 0
     * useAble : 0
     */

    private int total;          //总积分
    /**
     * Plain int with no range check, so nothing here keeps it at or below total.
     */
    private int useAble;        //可用积分
    /**
     * Reads as 0 when unset, so an absent value looks the same as zero points.
     */
    private int expireRecentPoints;      //最近过期积分
    /**
     * Kept as a String, so no date parsing or format check happens here, and it stays null until
     * set.
     */
    private String expireDate;           //过期日期

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUseAble() {
        return useAble;
    }

    public void setUseAble(int useAble) {
        this.useAble = useAble;
    }

    public int getExpireRecentPoints() {
        return expireRecentPoints;
    }

    public void setExpireRecentPoints(int expireRecentPoints) {
        this.expireRecentPoints = expireRecentPoints;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
