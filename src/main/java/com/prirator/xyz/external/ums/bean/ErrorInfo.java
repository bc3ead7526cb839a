/*
 * Database bean for one row of the ErrorInfo table. It holds a primary key, the error's stack
 * trace text and the error time in milliseconds kept as a string.
 */
package com.prirator.xyz.external.ums.bean;

import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;

/**
 * ERROR对应的Bean：一次错误记录
 */

@BaseAnnotation.setTabName("ErrorInfo")
public class ErrorInfo extends DBean {

    /**主键*/
    @BaseAnnotation.isPrimaryKey
    private long primaryId;

    /**错误内容*/
    private String stacktrace;
    /**错误时间(毫秒)*/
    private String time;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    /**
     * The time is stored as text and, unlike EventInfo, has no numeric getter here. Callers parse
     * it themselves.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
