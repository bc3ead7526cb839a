/*
 * Models a plan's coverage period as a fromValue to toValue range in one SchemePeriodUnit. parse
 * builds a period from the compact string form and moves open ends inward, so a parsed period
 * holds closed bounds. getPeriodFormatString writes the range back out without the interval and
 * type sections. The description methods render the range as display text; equality and hashing
 * rest on description(), while compareTo orders by the numbers.
 * calculateSchemeEndDateByBeginDateAndFastestActiveTimeUnit turns a period and a start date into
 * an end date.
 */
package com.prirator.xyz.model.order;

import com.prirator.xyz.model.insure.SchemePeriodUnit;
import com.prirator.xyz.model.plan.ActiveTimeUnit;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * 方案保障期间
 */
public class ProtectionPeriod implements Serializable, Comparable<ProtectionPeriod> {

    private static final long serialVersionUID = 1L;

    private int fromValue; // 起始时间，封闭时间单位一致
    private int toValue; // 结束时间, 封闭时间单位一致

    /**
     * 按最长封闭时间约束
     */
    private SchemePeriodUnit unit;

    /**
     * 保本类型时间约束
     */
    private int firestPeriodToValue;
    private SchemePeriodUnit firestPeriodUnit;

    private PeriodType type; // 时间类型(PlanTime专用请勿使用)
    private boolean isCustom; // 是否可以自定义选择 (PlanTime专用请勿使用)
    private String code; // PlanTime专用自定义键 (PlanTime专用请勿使用)

    /**
     * 判断时间是小于另外一个时间
     */
    public boolean lessThan(ProtectionPeriod other) {
		// Compares start values only, whereas moreThan compares end values, so one period can be
		// both less than and more than another, for example 1-12 against 2-10.
		return this.fromValue < other.getFromValue();
    }

    // 判断时间是大于另外一个时间
    public boolean moreThan(ProtectionPeriod other) {
        return this.toValue > other.getToValue();
    }

    public int getFromValue() {
        return fromValue;
    }

    public void setFromValue(int fromValue) {
        this.fromValue = fromValue;
    }

    public int getToValue() {
        return toValue;
    }

    public void setToValue(int toValue) {
        this.toValue = toValue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public PeriodType getType() {
        return type;
    }

    public void setType(PeriodType type) {
        this.type = type;
    }

    public SchemePeriodUnit getUnit() {
        return unit;
    }

    public void setUnit(SchemePeriodUnit unit) {
        this.unit = unit;
    }

    /**
     * 解析planTime
     * 
     * @param string
     * @return
     * @throws Exception
     */
    public static ProtectionPeriod parse(String string) throws Exception {
        if (XYZUtils.isEmpty(string)) {
            throw new Exception("PlanTime:Data source is null.");
        }
        // Accepts digits:unit-digits:unit;interval;type with unit codes 5 to 7, interval codes 0
        // to 3 and type codes 0 or 1, with nothing before or after; "1:6-10:6;0;1" matches.
        final String reg = "^[0-9]+:[567]-[0-9]+:[567];[0123];[01]$";
        if (!string.matches(reg)) {
            throw new Exception("PlanTime:Data source is not matches.");
        }
        // 格式：起始值:单位-结束值:单位;区间开闭类型;期间类型

        MessageFormat messageFormat = new MessageFormat("{0}:{1}-{2}:{3};{4};{5}");
        Object[] objects = messageFormat.parse(string, new ParsePosition(0));
        if (objects.length != 6) {
            throw new Exception("PlanTime:Result array's length != 6");
        }
        ProtectionPeriod period = new ProtectionPeriod();
        int fromValue = Integer.valueOf(String.valueOf(objects[0]));
        int toValue = Integer.valueOf(String.valueOf(objects[2]));
        // Codes follow InterregionalType: 0 opens both ends, 1 the left, 2 the right, 3 neither.
        // Each open end moves one step inward, so "1:6-10:6;0;1" stores 2 to 9, code 1 gives 2 to
        // 10, code 2 gives 1 to 9 and code 3 keeps 1 to 10.
        int interregionalType = Integer.valueOf(String.valueOf(objects[4]));
        if (interregionalType == 0) {
            fromValue++;
            toValue--;
        } else if (interregionalType == 1) {
            fromValue++;
        } else if (interregionalType == 2) {
            toValue--;
        }
        period.setFromValue(fromValue);
        // The unit is taken from the start side alone, and both bounds are treated as sharing it.
        period.setUnit(SchemePeriodUnit.parse(String.valueOf(objects[1])));
        period.setToValue(toValue);
        period.setType(PeriodType.parse(String.valueOf(objects[5])));
        return period;
    }

    @Override
    public int compareTo(ProtectionPeriod another) {
        // Orders by start value, then by end value, so 1-5 sorts before 1-10 and both sort before
        // 2-3.
        int c = Integer.compare(this.fromValue, another.getFromValue());
        return c != 0 ? c : Integer.compare(this.toValue, another.getToValue());
    }

    // 获取planTime字符串
    public String getPeriodFormatString() {
        // Requires type to be set, since equals is called on it; a free-choice period has no fixed
        // string and yields null.
        if (this.type.equals(PeriodType.PeriodTypeFreedom)) {
            return null;
        }
        // Writes the unit code on both sides and no interval or type section, so this output does
        // not match the pattern that parse requires.
        return this.fromValue + ":" + this.unit.getCode() + "-" + this.toValue + ":" + this.unit.getCode();
    }

    /**
     * 根据起始日期以及同一险种中的最短时间恢复天数 获取 保险结束日期
     * 
     * @param origin
     * @param fastestTime
     *            该时间主要来原同一险种中最短的恢复天数
     */
    public Date calculateSchemeEndDateByBeginDateAndFastestActiveTimeUnit(
            Date origin, ActiveTimeUnit fastestTime) {
        Date fromTime = null;
        if (this.isCustom) {
            // A custom period passes fromValue - 1 as the day offset, so fromValue 7 gives an
            // offset of 6 days.
            fromTime = DateUtil.getInternalDateByDay(origin, this.fromValue - 1);
        } else {
            if (this.unit.equals(SchemePeriodUnit.DAY)) {
                // Day units pass toValue - 1, while month and year units move toValue whole months
                // or years and then step back one day; 30 days gives offset 29, and 1 year gives
                // one year minus a day.
                fromTime = DateUtil.getInternalDateByDay(origin, this.toValue - 1);
            } else if (this.unit.equals(SchemePeriodUnit.MONTH)) {
                fromTime = DateUtil.getInternalDateByMon(origin, this.toValue);
                fromTime = DateUtil.getInternalDateByDay(fromTime, -1);
            } else if (this.unit.equals(SchemePeriodUnit.YEAR)) {
                fromTime = DateUtil.getInternalDateByYear(origin, this.toValue);
                fromTime = DateUtil.getInternalDateByDay(fromTime, -1);
            }
        }
        // Unless fastestTime is DAY, the result moves one day later; a unit other than the three
        // handled above leaves fromTime null at this point.
        if (!fastestTime.equals(ActiveTimeUnit.DAY)) {
            return DateUtil.getInternalDateByDay(fromTime, 1);
        }
        return fromTime;
    }

    public int getFirestPeriodToValue() {
        return firestPeriodToValue;
    }

    public void setFirestPeriodToValue(int firestPeriodToValue) {
        this.firestPeriodToValue = firestPeriodToValue;
    }

    public SchemePeriodUnit getFirestPeriodUnit() {
        return firestPeriodUnit;
    }

    public void setFirestPeriodUnit(SchemePeriodUnit firestPeriodUnit) {
        this.firestPeriodUnit = firestPeriodUnit;
    }
    /**
     * 只显示该年龄段或者该年期的最大年期
     * return<br>
     * eg：1-10、 2-12个月 = 12个月<br>
     * 为null的时候 转化为"自主选择"
     */
    public String showValueDescription() {
        if (this.isCustom) {
            return "自主选择";
        }
        String unitStr = "天";
        // Shows only the end value: unit 1 reads as years, 2 as months and anything else as days,
        // so 2-12 in months gives "12个月".
        switch (this.unit.getUnit()) {
        case 1:
            unitStr = "年";
            break;
        case 2:
            unitStr = "个月";
            break;
        default:
            break;
        }
        return this.toValue + unitStr;
    }
    /**
     * 临时方案筛选使用
     */
    public String optDescription() {
        if (this.isCustom) {
            return "自主选择";
        }
        String unitStr = "天";
        // Here years are matched on unit 6 rather than 1, so a unit of 1 falls through to days.
        switch (this.unit.getUnit()) {
            case 6:
                unitStr = "年";
                break;
            case 2:
                unitStr = "个月";
                break;
            default:
                break;
        }
        if (this.fromValue == this.toValue) {
            //处理同一年期内 为365的倍数的
            if (this.toValue % 365 == 0&&unitStr.equals("天")) {
                unitStr = "年";
                return this.toValue / 365 + unitStr;
            }
            return this.toValue + unitStr;
        } else {
            return this.fromValue + "-" + this.toValue + unitStr;
        }
    }

    /**
     * eg：1-10、 2-12个月 = 2-12个月<br>
     * 为null的时候 转化为"自主选择"
     */
    public String description() {
        if (this.isCustom) {
            return "自主选择";
        }
        String unitStr = "天";
        switch (this.unit.getUnit()) {
        case 1:
            unitStr = "年";
            break;
        case 2:
            unitStr = "个月";
            break;
        default:
            break;
        }
        // Same unit mapping as showValueDescription but showing the whole range: 2-12 in months
        // gives "2-12个月", and 12-12 gives "12个月".
        if (this.fromValue == this.toValue) {
            return this.fromValue + unitStr;
        } else {
            return this.fromValue + "-" + this.toValue + unitStr;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProtectionPeriod)) {
            return false;
        }
        ProtectionPeriod p = (ProtectionPeriod) o;
        // Because equality rests on the description text, any two custom periods are equal (both
        // read 自主选择), and so are periods whose different units map to the same label.
        return description().equals(p.description());
    }

    @Override
    public int hashCode() {
        return description().hashCode();
    }

    public boolean equals(int val) {
        // An overload, not an override: it compares only the end value, and a boxed Integer
        // argument goes to equals(Object) instead, which returns false.
        return getToValue() == val;
    }

    /**
     * 区间开闭类型
     */
    enum InterregionalType {
        allOpen(0), // 两边都开
        leftOpen(1), // 左开右合
        rightOpen(2), // 右开左合
        allClose(3); // 两边都合

        private int code;
        InterregionalType(int code) {
            this.code = code;
        }
        InterregionalType(String code) {
            this.code = Integer.valueOf(code);
        }
        public int getCode() {
            return code;
        }
    }
}
