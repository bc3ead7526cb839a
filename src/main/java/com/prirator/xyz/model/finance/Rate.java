/*
 * Serializable record of one privilege-benefit period. The start and end times, rate, principal
 * and benefit are all strings, and the withdrawal state is an int.
 */
package com.prirator.xyz.model.finance;

import java.io.Serializable;

/**
 * 一期特权收益：收益期（"yyyy-MM-dd HH:mm:ss"）、收益率、本金、收益和提现状态
 */
public class Rate implements Serializable {

    private String startTime;

    private String endTime;

    private String rate;

    private String principle;

    private String benefit;

    /**
     * Defaults to 0 when never set. The meaning of each status value is not defined in this class.
     */
    private int withdrawStatus;

    /**
     * Times are strings in the stated format, so comparing periods or computing their length means
     * parsing them first.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPrinciple() {
        return principle;
    }

    public void setPrinciple(String principle) {
        this.principle = principle;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
