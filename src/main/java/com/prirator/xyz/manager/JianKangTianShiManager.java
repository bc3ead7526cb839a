/*
 * Decides whether an order contains the plan with the fixed id, and works out that plan's start
 * date from today's date.
 */
package com.prirator.xyz.manager;

import com.prirator.xyz.model.order.AppPlanInfo;
import com.prirator.xyz.model.order.Application;
import com.prirator.xyz.model.order.Order;
import com.prirator.xyz.util.XYZUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JianKangTianShiManager {

    /** 权益id */
    public static final String JIAN_KANG_TIAN_SHI_ID = "1958";


    /***权益id是否等于健康天使id*/
    public static boolean isJianKanTianShi(String planId) {
        // Calls equals on the constant, so a null planId returns false instead of throwing.
        return JIAN_KANG_TIAN_SHI_ID.equals(planId);
    }


    /** 返回健康天使开始时间 */
    public static Date getJianKangTianShiStartDate() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Zeroing the time fields makes the returned date fall at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //15号及以前返回本月28号，否则返回下个月的15号
        if (calendar.get(Calendar.DAY_OF_MONTH) <= 15) {
            calendar.set(Calendar.DAY_OF_MONTH, 28);
        } else {
            calendar.add(Calendar.MONTH,1);
            calendar.set(Calendar.DAY_OF_MONTH, 15);
        }
        return calendar.getTime();
    }


    public static boolean isContainJianKangTianShiOrder(Order order) {
        //空判断
        if (XYZUtils.isEmpty(order)) {
            return false;
        }
        if (XYZUtils.isEmpty(order.getAppPlanInfos())) {
            return false;
        }
        List<AppPlanInfo> appPlanInfos = order.getAppPlanInfos();
        // Returns true at the first application whose plan id matches. Each plan info's
        // application list is iterated directly, without a null check.
        for (int i = 0; i < appPlanInfos.size(); i++) {
            List<Application> applications = appPlanInfos.get(i).getApplications();
            for (Application application : applications) {
                if (isJianKanTianShi(application.getPlanId())) {
                    return true;
                }
            }
        }

        return false;
    }



}
