/*
 * Serializable holder for a topic, identified only by its topicId string.
 */
package com.prirator.xyz.model.topic;

import java.io.Serializable;

/**
 * 保险知识专题
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
