/*
 * Collects trip destinations, insurance type and travel dates and writes them as flat request
 * parameters in buildParams.
 */
package com.prirator.xyz.model.insure.param;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

public class SchemeReq extends Params {
    private static final long serialVersionUID = 1L;

    /**
     * 目的国
     */
    private ArrayList<String> tourDestinations;
    /**
     * 保险类型
     */
    private String insureType;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    public void setTourDestinations(ArrayList<String> tourDestinations) {
        this.tourDestinations = tourDestinations;
    }

    public void setInsureType(String insureType) {
        this.insureType = insureType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public void buildParams(Params params) {
        // Each destination is added under the same tour key, one call per entry, and none are
        // added for an empty or missing list.
        if (!XYZUtils.isEmpty(tourDestinations)) {
            for (String area : tourDestinations) {
                params.add("tour", area);
            }
        }
        params.put("insureType", insureType);

        // The start is added before the end under one period key, so the call order tells them
        // apart.
        params.add("period", startTime); // 出行日期、返回日期
        params.add("period", endTime);
    }
}
