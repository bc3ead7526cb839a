/*
 * Wraps one topic's content from the server. Validation passes only when the topic object is
 * present, regardless of its fields.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.topic.Topic;

/**
 * 专题内容的响应
 */
public class TopicGetResp extends Response {
    private static final long serialVersionUID = 1L;

    private Topic topic;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    @Override
    public boolean validate() {
        return topic != null;
    }
}
