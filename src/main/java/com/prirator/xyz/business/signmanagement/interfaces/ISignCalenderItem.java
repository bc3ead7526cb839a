/*
 * Contract for a sign-in calendar view that exposes its signed days and its View, and redraws from
 * a new day list.
 */
package com.prirator.xyz.business.signmanagement.interfaces;

import android.view.View;

import java.util.List;

public interface ISignCalenderItem {
    /**
     * 获取已经签到的日子
     */
    List<String> getSignDays();

    /**
     * 获取签到日历view
     */
    View getView();

    /**
     * 刷新view
     * @param signDays 已经签到的日子
     */
    void update(List<String> signDays);
}
