/*
 * Reports the calendar-event insertion result as a boolean.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

/**
 * description: 添加事件写入日历回调
 */
public interface OnAddEventToCalendarCallBack {
    void onResult(boolean result);
}
