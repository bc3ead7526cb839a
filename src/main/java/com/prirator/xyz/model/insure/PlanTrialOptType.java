package com.prirator.xyz.model.insure;

/**
 * 试算时可选的项
 */
public enum PlanTrialOptType {
    Destination, // 目的地
    Age, // 年龄
    Scheme, // 方案
    StartDate, // 起保日期
    EndDate // 终保日期
}
