/*
 * Serializable entry in a claim's operation log. It records which claim process it belongs to, a
 * status, the time it was added and the log text, all as strings.
 */
package com.prirator.xyz.model.onlineReport;

import java.io.Serializable;

/**
 * 理赔操作日志：所属流程、状态、时间与内容
 */
public class ClaimsOperLog implements Serializable {
    private static final long serialVersionUID = 1L;

    // 日志所属的理赔流程
    private String currenLogProcess;

    /**
     * Free-form text; no enum in this code decodes it.
     */
    private String status;

    /**
     * Kept as the server's text, so no parsing or time-zone handling happens here.
     */
    private String addTime;

    private String logContent;

    public String getCurrenLogProcess() {
        return currenLogProcess;
    }

    public void setCurrenLogProcess(String currenLogProcess) {
        this.currenLogProcess = currenLogProcess;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
}
