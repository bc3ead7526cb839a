/*
 * Fetches one topic by id: setTopicId stores the id and it is sent as the only parameter under
 * "topicId", still null when passed to params.put if the setter was never called.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：专题获取接口
 */

public class TopicGetReq extends Request {

    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("topicId",topicId);
    }

    @Override
    public String getApi() {
        return Api.API_TOPIC_GET;
    }

    private static final long serialVersionUID = 1L;


}
