/*
 * Response payload of the exclusive-gift query. It holds the gift list, a total gift count and a
 * PointInfo, so one response can fill both the list and the user's available points.
 */
package com.prirator.xyz.business.intergralmall.request;

import com.prirator.xyz.baselibrary.provideBeans.PointInfo;
import com.prirator.xyz.business.intergralmall.beans.GiftInfo;
import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

/**
 * 那里可以查看可用积分
 */
public class SpecialResponse extends Response {

    private List<GiftInfo> eclusiveGiftlist;
    //礼品总数
    private int totalNum;
    //积分查询
    private PointInfo point;

    public List<GiftInfo> getEclusiveGiftlist() {
        return eclusiveGiftlist;
    }

    public void setEclusiveGiftlist(List<GiftInfo> eclusiveGiftlist) {
        this.eclusiveGiftlist = eclusiveGiftlist;
    }

    /**
     * The count is stored separately from the list, so it is not derived from the list's size.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public PointInfo getPoint() {
        return point;
    }

    public void setPoint(PointInfo point) {
        this.point = point;
    }
}
