/*
 * Database bean for one row of the EventInfo table recording a single event. It holds the
 * identifier, the page, a label, the time in milliseconds as a string and custom parameters as
 * JSON. Two derived getters give defaults in place of failures: the time turns into a long, and a
 * missing parameter string turns into an empty JSON object.
 */
package com.prirator.xyz.external.ums.bean;

import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;

/**
 * EVENT对应的Bean：一次事件记录
 */

@BaseAnnotation.setTabName("EventInfo")
public class EventInfo extends DBean {

    /**主键*/
    @BaseAnnotation.isPrimaryKey
    private long primaryId;

    /**事件标识*/
    private String event_identifier;
    /**事件发生的页面*/
    private String activity;
    /**事件描述*/
    private String label;
    /**事件时间(毫秒)*/
    private String time;
    /**事件的自定义参数(json)*/
    private String params;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getEvent_identifier() {
        return event_identifier;
    }

    public void setEvent_identifier(String event_identifier) {
        this.event_identifier = event_identifier;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 事件时间，没有或不是数字时为0
     */
    public long getTimeLong() {
        // Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
        // both give 0. For example, "12345" gives 12345 and "12a" gives 0.
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * 自定义参数，没有时为"{}"
     */
    public String getParamsStr() {
        // Only null is replaced. An empty string or invalid JSON is returned as stored.
        return params == null ? "{}" : params;
    }
}
