/*
 * Turns underwriting age rules of the form start:unit-end:unit;flag into TrialAge entries, each
 * with a display description, a sample birthday and a window of birth dates, and then tests
 * whether a birth date falls in that window. parseAge(UnderwAge) passes each rule string to the
 * private parseAge(String). That method parses the five numbers, applies the open-end flag, builds
 * the text through getUnitText and counts minDate and maxDate back from the current time. Units
 * are 5 for days, 6 for years and 7 for months, and any rule that throws while parsing is dropped
 * from the result.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.model.plan.UnderwAge;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * (投保)试保年龄
 */
public class TrialAge implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description; // 描述（示例：14天-40周岁）

    private String birthday; // 用户的虚拟出生日期（示例：yyyy-MM-dd)

    /**
     * Set to the current time at the end of parsing, just after minDate and maxDate are counted
     * back from now.
     */
    private Date baseDate;
    /**
     * Earliest allowed birth date, taken from the upper age bound; maxDate is the latest, taken
     * from the lower bound, so older ages map to earlier dates.
     */
    private Date minDate;
    private Date maxDate;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Fallback entry with an empty description and a fixed birthday; it has no min or max date, so
     * isInTrialAge returns false for it until both setters are called.
     */
    public static TrialAge getDefault() {
        TrialAge age = new TrialAge();
        age.setDescription("");
        age.setBirthday("1980-01-01");
        return age;
    }

    /**
     * True only when both bounds and birth are set and birth lies strictly between them, so a
     * birth exactly at minDate or maxDate, to the millisecond, is outside.
     */
    public boolean isInTrialAge(Date birth) {
        return null != minDate && null != maxDate && null != birth && birth.getTime() > minDate.getTime()
                && birth.getTime() < maxDate.getTime();
    }

    /**
     * Returns an empty list for a missing rule set or empty values; otherwise one entry per rule
     * string in order, and any string whose parsing throws is skipped silently.
     */
    public static ArrayList<TrialAge> parseAge(UnderwAge underwAge) {
        if (XYZUtils.isEmpty(underwAge)) {
            return new ArrayList<TrialAge>();
        }
        ArrayList<String> ages = underwAge.getValues();
        if (XYZUtils.isEmpty(ages)) {
            return new ArrayList<TrialAge>();
        }

        ArrayList<TrialAge> trialAges = new ArrayList<TrialAge>();

        for (String text : ages) {
            try {
                trialAges.add(parseAge(text));
            } catch (Exception exception) {
            }
        }

        return trialAges;
    }

    public Date getBaseDate() {
        return baseDate;
    }

    public void setBaseDate(Date baseDate) {
        this.baseDate = baseDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    /**
     * 解析年龄
     * 
     * @param ageText
     *            格式：{0}:{1}-{2}:{3};{4}
     * @return
     */
    private static TrialAge parseAge(String ageText) throws Exception {
        MessageFormat format = new MessageFormat("{0}:{1}-{2}:{3};{4}");
        // When the text does not match the pattern, this parse returns null and indexing it below
        // throws, so the caller skips the rule; the five parts come back as strings and are parsed
        // to int.
        Object[] objects = format.parse(ageText, new ParsePosition(0));

        int startValue = Integer.parseInt(String.valueOf(objects[0]));
        int startUnit = Integer.parseInt(String.valueOf(objects[1]));
        int endValue = Integer.parseInt(String.valueOf(objects[2]));
        int endUnit = Integer.parseInt(String.valueOf(objects[3]));
        int flag = Integer.parseInt(String.valueOf(objects[4]));

        // Flag 0 excludes both ends, 1 the start and 2 the end, while 3 or any other value keeps
        // both; for example 0:6-60:6;0 becomes 1 to 59 years.
        if (flag == 0) { // 开区间
            startValue++;
            endValue--;
        } else if (flag == 1) { // 前开区间
            startValue++;
        } else if (flag == 2) { // 后开区间
            endValue--;
        }

        TrialAge age = new TrialAge();

        // 描述
        String startDesc = startValue + getUnitText(startUnit);
        String endDesc;
        // An end of 0 in years or months reads as within one of that unit, so 0:5-0:7;3 gives
        // 0天-1个月内.
        if (!isDayUnit(endUnit) && endValue == 0) {
            endDesc = "1" + getUnitText(endUnit) + "内";
        } else {
            endDesc = endValue + getUnitText(endUnit);
        }
        // Collapses a single-point range such as 1:6-1:6;3 to just 1周岁.
        if (startDesc.equals(endDesc)) {
            age.setDescription(startDesc);
        } else {
            age.setDescription(startDesc + "-" + endDesc);
        }

        // 虚拟出生日期
        try {
            // Midpoint birthday from getBirthday; if that throws, the field keeps its previous
            // value.
            age.setBirthday(getBirthday(objects));
        } catch (Exception exception) {
        }

        // The lower age bound gives the latest birth date, so this result is stored as maxDate;
        // for example 14:5-40:6;3 sets maxDate to 14 days before now.
        Calendar minCal = Calendar.getInstance();
        if (startUnit == 5) {
            minCal.add(Calendar.DATE, -(startValue));
        } else if (startUnit == 6) {
            minCal.add(Calendar.YEAR, -(startValue));
        } else {
            minCal.add(Calendar.MONTH, -(startValue));
        }
        age.maxDate = minCal.getTime();

        // For years and months the end is widened to one more unit minus a day, so someone who is
        // still 40 counts: with 40 years, minDate is now minus 41 years plus one day, while a
        // day-based end is used as is.
        Calendar maxCal = Calendar.getInstance();
        if (endUnit == 5) {
            maxCal.add(Calendar.DATE, -(endValue));
        } else if (endUnit == 6) {
            maxCal.add(Calendar.YEAR, -(endValue + 1));
            maxCal.add(Calendar.DATE, 1);
        } else {
            maxCal.add(Calendar.MONTH, -(endValue + 1));
            maxCal.add(Calendar.DATE, 1);
        }
        age.minDate = maxCal.getTime();

        // 虚拟出生日期
        age.birthday = DateUtil.dateToDateString(age.maxDate, "yyyy-MM-dd");
        age.baseDate = Calendar.getInstance().getTime();
        return age;
    }

    /**
     * 计算从现在起往前推若干单位时间的天数差
     * 
     * @param unit
     *            单位（5:天，6:年，7:月）
     * @param count
     *            数量
     * @return
     */
    private static int countDaysSinceNowWithUnit(int unit, int count) {
        // Shifts a calendar back by count years (6), months (7) or days (5) and returns
        // DateUtil.getDaysBetween of now and that date, parsed back from its text; any other unit
        // skips the shift, so both dates are the same moment.
        Calendar start = Calendar.getInstance();
        Date nowDate = start.getTime(); // 现在时间

        // 1.获取几年，几月，几日前的时间
        if (unit == 6) {
            start.add(Calendar.YEAR, -count);
        } else if (unit == 7) {
            start.add(Calendar.MONTH, -count);
        } else if (unit == 5) {
            start.add(Calendar.DATE, -count);
        }

        // 2.与现在时间作比较
        String daysStr = DateUtil.getDaysBetween(nowDate, start.getTime()).toString();

        // 3.时间差
        return Integer.valueOf(daysStr);
    }

    /**
     * 年龄描述
     * 
     * @param ageValue
     *            年龄参数
     * @return
     */
    private static String getDescription(Object[] ageValue) throws Exception {
        // Joins the min value and its unit, a dash, then the max value and its unit, using
        // getMinValue and getMaxValue for the flag adjustments; an unknown unit or flag throws.
        StringBuilder sb = new StringBuilder();
        sb.append(getMinValue(ageValue));
        sb.append(getUnitText(Integer.parseInt(String.valueOf(ageValue[1]))));
        sb.append("-");
        sb.append(getMaxValue(ageValue));
        sb.append(getUnitText(Integer.parseInt(String.valueOf(ageValue[3]))));
        return sb.toString();
    }

    /**
     * 年龄对应的虚拟出生日期
     * 
     * @param ageValue
     *            年龄参数
     * @return
     */
    private static String getBirthday(Object[] ageValue) throws Exception {
        // Averages the day counts of both bounds, with years as 365 days and months as 30; for
        // 14:5-40:6;3 that is (14 + 14600) / 2 = 7307, so the birthday is 7307 days before now.
        int minDays = getMinDay(ageValue);
        int maxDays = getMaxDay(ageValue);
        int days = (minDays + maxDays) / 2;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return DateUtil.formatDate(cal);
    }

    /**
     * Start bound in days: the flag-adjusted start value times the days per start unit.
     */
    private static int getMinDay(Object[] ageValue) throws Exception {
        int unit = Integer.parseInt(String.valueOf(ageValue[1]));
        return getMinValue(ageValue) * getUnitValue(unit);
    }

    /**
     * End bound in days: the flag-adjusted end value times the days per end unit.
     */
    private static int getMaxDay(Object[] ageValue) throws Exception {
        int unit = Integer.parseInt(String.valueOf(ageValue[3]));
        return getMaxValue(ageValue) * getUnitValue(unit);
    }

    private static int getMinValue(Object[] ageValue) throws Exception {
        int value = Integer.parseInt(String.valueOf(ageValue[0]));
        int unit = Integer.parseInt(String.valueOf(ageValue[1]));
        int open = Integer.parseInt(String.valueOf(ageValue[4]));
        // Only day units are shifted by the flag here: flags 0 and 1 subtract one, 2 and 3 keep
        // the value, and others throw, while year and month units return the value without
        // checking the flag.
        if (unit != 6 && unit != 7) {
            switch (open) {
            case 0:
                return value - 1;
            case 1:
                return value - 1;
            case 2:
                return value;
            case 3:
                return value;
            default:
                throw new Exception();
            }
        }
        return value;
    }

    private static int getMaxValue(Object[] ageValue) throws Exception {
        int value = Integer.parseInt(String.valueOf(ageValue[2]));
        int open = Integer.parseInt(String.valueOf(ageValue[4]));
        // Flags 0 and 2 subtract one from the end value, 1 and 3 keep it, and any other flag
        // throws.
        switch (open) {
        case 0:
            return value - 1;
        case 1:
            return value;
        case 2:
            return value - 1;
        case 3:
            return value;
        default:
            throw new Exception();
        }
    }

    private static String getUnitText(int unit) throws Exception {
        // A unit outside 5, 6 and 7 throws, which makes parseAge fail so that rule is skipped by
        // the list builder.
        switch (unit) {
        case 5:
            return "天";
        case 6:
            return "周岁";
        case 7:
            return "个月";
        default:
            throw new Exception();
        }
    }

    private static int getUnitValue(int unit) throws Exception {
        // Approximate days per unit, used only for the midpoint birthday.
        switch (unit) {
        case 5:
            return 1;
        case 6:
            return 365;
        case 7:
            return 30;
        default:
            throw new Exception();
        }
    }

    private static boolean isDayUnit(int unit) {
        return unit == 5;
    }
}
