/*
 * Carries the result of a claim-application status query: two counters and a list of ClaimsApply
 * entries, with validate judging the response by the list alone.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/**
 * 理赔申请的状态查询
 */
public class ClaimsrecordSearchResp extends Response {

    /**
     * 申请状态数量
     */
    private int allStatusNum;
    /**
     * 理赔申请总数
     */
    private int total;
    /**
     * 理赔申请列表
     */
    private List<ClaimsApply> claimsApplys;

    public int getAllStatusNum() {
        return allStatusNum;
    }

    public void setAllStatusNum(int allStatusNum) {
        this.allStatusNum = allStatusNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ClaimsApply> getClaimsApplys() {
        return claimsApplys;
    }

    public void setClaimsApplys(List<ClaimsApply> claimsApplys) {
        this.claimsApplys = claimsApplys;
    }

    @Override
    public boolean validate() {
        // The counters are not checked, so a query that matches no applications, with an empty
        // list and a total of zero, still fails validation.
        return !XYZUtils.isEmpty(claimsApplys);
    }
}
