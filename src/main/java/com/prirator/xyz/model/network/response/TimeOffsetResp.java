/*
 * Carries the offset in milliseconds between server and local time. Validity comes from ret being
 * 0, so an offset of 0 is an accepted value.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 服务器与本地时间偏移的响应（毫秒）
 */
public class TimeOffsetResp extends Response {
    private static final long serialVersionUID = 1L;

    private long offsetTime;

    public long getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(long offsetTime) {
        this.offsetTime = offsetTime;
    }

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}
