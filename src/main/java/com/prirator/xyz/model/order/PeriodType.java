package com.prirator.xyz.model.order;

/**
 * 保障期间类型（planTime最后一段）：0 固定期间，1 可自由选择
 */
public enum PeriodType {
    PeriodTypeFixed, PeriodTypeFreedom;

    /**
     * "1" gives PeriodTypeFreedom; any other code PeriodTypeFixed.
     */
    public static PeriodType parse(String code) {
        if ("1".equals(code)) {
            return PeriodTypeFreedom;
        }
        return PeriodTypeFixed;
    }
}
