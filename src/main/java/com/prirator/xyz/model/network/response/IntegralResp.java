/*
 * Holds one page of point history records together with the overall record count.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.usercenter.integral.bean.PointsDetails;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/**
 * 
 * 用户积分
 * 
 */
public class IntegralResp extends Response {

    /**
     * 积分详情
     */
    private List<PointsDetails> pointList;
    /**
     * 记录总条数
     */
    private int totalRecord;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<PointsDetails> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointsDetails> pointList) {
        this.pointList = pointList;
    }

    @Override
    public boolean validate() {
        // Judged only by the page list: totalRecord is ignored, so a page with no records fails
        // validation even when a count is present.
        return !XYZUtils.isEmpty(pointList);
    }

}
