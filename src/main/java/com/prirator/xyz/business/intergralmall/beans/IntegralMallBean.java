/*
 * Collects the home page's topic and special-area responses, which come from two separate requests
 * and are set one at a time. isFull tells when both have arrived.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.prirator.xyz.business.intergralmall.request.SpecialResponse;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;

/**
 * 积分商城首页的数据：专题（banner 功能区）与特色专区，两个请求各自填入
 */
public class IntegralMallBean {

    private TopicResponse topicResponse;
    private SpecialResponse specialResponse;

    public TopicResponse getTopicResponse() {
        return topicResponse;
    }

    public void setTopicResponse(TopicResponse topicResponse) {
        this.topicResponse = topicResponse;
    }

    public SpecialResponse getSpecialResponse() {
        return specialResponse;
    }

    public void setSpecialResponse(SpecialResponse specialResponse) {
        this.specialResponse = specialResponse;
    }

    /**
     * 两部分数据都已返回
     */
    public boolean isFull() {
        // Lets a caller set each response as it arrives and render once this first returns true,
        // whichever request finishes last.
        return topicResponse != null && specialResponse != null;
    }
}
