/*
 * Keeps one process-wide clock offset and re-fetches it when a request fails with error code 4,
 * then sends the failed request again. The static offset is read from the "setting" preferences
 * when the class loads and is written back by an exit listener. Each instance wraps one Url:
 * repeatRequest(int) checks the code and the retry count, startUp bumps the count, and a
 * TimeOffsetReq callback stores the new offset before replaying the Url.
 */
package com.prirator.xyz.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.TimeOffsetReq;
import com.prirator.xyz.model.network.response.TimeOffsetResp;
import com.prirator.xyz.network.params.Url;

public class TimeOffsetRequestManager {
    /**
     * Shared by all instances; any value within ±8 minutes (480000 ms) is held as 0.
     */
    private static long offsetTime = 0;

    /**
     * 是否需要重试
     */
    private boolean needRetry;
    /**
     * 重复次数
     */
    private int repeatCount;
    private Url repeatUrl;
    /**
     * 允许接收的误差时间
     */
    private static final long MIN_OFFSET_TIME = 8 * 60 * 1000;
    /**
     * 最大重连次数
     */
    private static int MAX_RETRY_COUNT = 3;

    /**
     * 需要重复请求的错误码
     */
    private static final int ERROR_CODE = 4;

    private static final String SP_NAME = "setting";
    private static final String SP_KEY = "offsetTime";
    private static SharedPreferences sp = SysApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

    static {

        // Runs once at class load, so a persisted 300000 ms comes back as 0 through the clamp.
        setOffsetTime(getOffsetTime());

        // Saves the in-memory value, which has already been clamped.
        HomeManager.addOnExitSystemListener(() -> putOffsetTime(offsetTime));
    }

    private static void setOffsetTime(long offsetTime) {
        // Example: -600000 has an absolute value of 600000, which is above 480000, so it is kept;
        // exactly 480000 becomes 0.
        if (Math.abs(offsetTime) <= MIN_OFFSET_TIME) {
            TimeOffsetRequestManager.offsetTime = 0L;
        } else {
            TimeOffsetRequestManager.offsetTime = offsetTime;
        }

    }

    private boolean isNeedRetry() {
        // Retries are allowed while repeatCount is below 3.
        needRetry = repeatCount < MAX_RETRY_COUNT;
        return needRetry;
    }

    public TimeOffsetRequestManager(Url repeatUrl) {
        this.repeatUrl = repeatUrl;
    }

    public static long getOffsetTimeMemory() {
        return offsetTime;
    }

    private static long getOffsetTime() {
        return sp.getLong(SP_KEY, 0L);
    }

    private static void putOffsetTime(long time) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(SP_KEY, time);
        editor.apply();
    }

    public boolean repeatRequest(int errorCode) {
        if (errorCode != ERROR_CODE) {
            return false;
        }
        // Trace: calls one and two send a TimeOffsetReq, call three replays with offset 0, and
        // call four resets the count to 0 and returns false.
        if (!isNeedRetry()) {
            repeatCount = 0;
            return false;
        }
        return startUp();
    }

    private boolean startUp() {
        if (repeatUrl == null) {
            return false;
        }
        // The count is pre-incremented, so it equals the number of attempts started.
        setOffsetTimeByRepeactCount(++repeatCount);
        return true;
    }

    private void setOffsetTimeByRepeactCount(int repeatCount) {
        //如果已经到了最大重连次数,则停止时间校准
        if (repeatCount == MAX_RETRY_COUNT) {
            repeatRequest(0, repeatUrl);
            return;
        }
        new TimeOffsetReq().onRequest(TimeOffsetResp.class, this::calibrationRequest);

    }

    private void calibrationRequest(Response response) {
        // An invalid or foreign response does nothing: no replay, and the count stays as it is.
        if (response instanceof TimeOffsetResp && response.validate()) {
            repeatRequest(((TimeOffsetResp) response).getOffsetTime(), repeatUrl);
        }
    }

    private void repeatRequest(long offsetTime, Url repeatUrl) {
        // The offset is stored before the Url is resent; repeatUrl is non-null here because
        // startUp returns early on null.
        setOffsetTime(offsetTime);
        repeatUrl.onRequest();
    }
}
