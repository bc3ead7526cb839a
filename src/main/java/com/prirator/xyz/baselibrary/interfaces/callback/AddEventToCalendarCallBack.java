/*
 * Reports the calendar-event insertion result as an int code.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

/**
 * description: 添加事件写入日历回调
 */
public interface AddEventToCalendarCallBack {
    void onResult(int resultCode);
}
