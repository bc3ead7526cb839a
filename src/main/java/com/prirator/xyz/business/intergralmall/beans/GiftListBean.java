/*
 * Response for one page of the user's gifts. recordList holds the records returned in this
 * response, and totalNum is the record count reported by the server. Comparing the two tells
 * whether more pages remain.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

/**
 * 我的礼品列表接口返回
 */
public class GiftListBean extends Response {

    //记录总数
    private int totalNum;
    private List<GiftRedeemRecordDetails> recordList;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<GiftRedeemRecordDetails> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<GiftRedeemRecordDetails> recordList) {
        this.recordList = recordList;
    }
}
