/*
 * Holds the user's point balance: total, usable and frozen counts plus a PointInfo detail, with
 * totalPoint starting at -1 as an unset marker that validate checks.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.provideBeans.PointInfo;
import com.prirator.xyz.model.network.Response;

public class IntegralDetailResp extends Response {

    /**
     * 用户积分总数
     */
    private int totalPoint = -1;
    /**
     * 可用积分
     */
    private int usablePoints;
    /**
     * 冻结积分数
     */
    private int frozenPoints;

    /**
     * 积分详情
     */
    private PointInfo point;

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getUsablePoints() {
        return usablePoints;
    }

    public void setUsablePoints(int usablePoints) {
        this.usablePoints = usablePoints;
    }

    public int getFrozenPoints() {
        return frozenPoints;
    }

    public void setFrozenPoints(int frozenPoints) {
        this.frozenPoints = frozenPoints;
    }

    public PointInfo getPoint() {
        return point;
    }

    public void setPoint(PointInfo point) {
        this.point = point;
    }

    @Override
    public boolean validate() {
        // Passes once totalPoint holds anything but -1; usablePoints and frozenPoints default to
        // 0, so their absence cannot be told apart from a real zero.
        return totalPoint != -1;
    }
}
