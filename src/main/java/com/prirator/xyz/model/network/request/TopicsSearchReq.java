/*
 * Requests the topic list, optionally narrowed to one advertising position code that comes from
 * the constructor or the setter. The two public constants hold position codes for callers to pass
 * in.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：获取专题列表
 */

public class TopicsSearchReq extends Request {

    public static final String advPositionNewVer = "adv_100_02_01";

    public static final String advPositionBanner = "adv_100_03_01";

    private String advPosition;

    public TopicsSearchReq(String advPosition) {
        this.advPosition = advPosition;
    }

    public TopicsSearchReq() {
    }

    public void setAdvPosition(String advPosition) {
        this.advPosition = advPosition;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // With the no-argument constructor and no setter call the field stays null, and the
        // advPosition parameter is left out entirely rather than sent empty.
        if (advPosition != null)
            params.put("advPosition", advPosition);
    }

    @Override
    public String getApi() {
        return Api.API_TOPICS_SEARCH;
    }

    private static final long serialVersionUID = 1L;


}
