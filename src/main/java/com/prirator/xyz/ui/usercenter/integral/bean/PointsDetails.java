/*
 * Serializable bean for one points record: an amount, a flag for whether it was added or taken
 * away, the time as text, and a remark.
 */
package com.prirator.xyz.ui.usercenter.integral.bean;

import java.io.Serializable;

/**
 * 积分明细的一条记录
 */
public class PointsDetails implements Serializable {

    /**
     * 积分数（正数，增减由addPoints区分）
     */
    private int points;
    /**
     * true为增加，false为扣减
     */
    private boolean addPoints;
    /**
     * Kept as the text given; it is not parsed into a date here.
     */
    private String addTime;
    private String remark;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isAddPoints() {
        return addPoints;
    }

    public void setAddPoints(boolean addPoints) {
        this.addPoints = addPoints;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
