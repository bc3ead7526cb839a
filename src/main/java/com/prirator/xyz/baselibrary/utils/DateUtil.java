/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar in the device's default time
 * zone. Parsing methods return null on bad input, changeDateFormat returns the input unchanged,
 * and getBirthDayFromID builds on these to pull a date out of an ID number.
 */
package com.prirator.xyz.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String dateToDateString(Date date) {
        return dateToDateString(date, DEFAULT_FORMAT);
    }

    public static String dateToDateString(Date date, String format) {
        // A new SimpleDateFormat per call, because instances aren't safe to share between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 按 "yyyy-MM-dd HH:mm:ss" 解析，不能解析时为null
     */
    public static Date getDate(String date) {
        return getDate(date, DEFAULT_FORMAT);
    }

    /**
     * 按format解析，不能解析时为null
     */
    public static Date getDate(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            // parse reads from the start and ignores trailing text, and by default it rolls
            // out-of-range fields over instead of failing.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 把日期文本从一种格式换成另一种，不能解析时原样返回
     */
    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        Date d = getDate(date, fromFormat);
        // For example "20240131" from "yyyyMMdd" to "yyyy-MM-dd" gives "2024-01-31"; text that
        // doesn't parse comes back as it is.
        return d == null ? date : dateToDateString(d, toFormat);
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String formatDate(Calendar calendar) {
        return dateToDateString(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH"
     */
    public static String getStringDate(Calendar calendar) {
        return dateToDateString(calendar.getTime(), "yyyy-MM-dd HH");
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCalendarCurrentTime() {
        return dateToDateString(Calendar.getInstance().getTime());
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getCurDate() {
        return dateToDateString(new Date(), "yyyy-MM-dd");
    }

    /**
     * 当前时间的毫秒数
     */
    public static long getCurDateLong() {
        return System.currentTimeMillis();
    }

    /**
     * 几号（一个月中的第几天）
     */
    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 两个日期相隔的天数（不计时分秒，不分先后）
     */
    public static Long getDaysBetween(Date date1, Date date2) {
        long day1 = startOfDay(date1).getTimeInMillis();
        long day2 = startOfDay(date2).getTimeInMillis();
        // Rounding absorbs 23- or 25-hour days: a 23 h gap is 0.96 days and rounds to 1. The
        // absolute value makes the argument order irrelevant.
        return Math.round(Math.abs(day2 - day1) / (double) DAY_MILLIS);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date getInternalDateByDay(Date date, int days) {
        return add(date, Calendar.DATE, days);
    }

    public static Date getInternalDateByMon(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date getInternalDateByYear(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    /**
     * Calendar.add clamps to the month's end, so Jan 31 plus one month gives the last day of
     * February.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * 按format（24小时制）格式化
     */
    public static String parse24HourDate(Date date, String format) {
        return dateToDateString(date, format);
    }

    /**
     * 年份 "yyyy"
     */
    public static String parse24HourDateYear(Date date) {
        return dateToDateString(date, "yyyy");
    }

    /**
     * 解析 "yyyy-MM-dd HH"（后面多出的分秒不计），不能解析时为null
     */
    public static Calendar parseHourTime(String time) {
        // Trailing ":30:00" is ignored, so "2024-05-01 13:30:00" gives 13:00 that day.
        return toCalendar(getDate(time, "yyyy-MM-dd HH"));
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"，不能解析时为null
     */
    public static Calendar parseSecondTime(String time) {
        return toCalendar(getDate(time, DEFAULT_FORMAT));
    }

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 身份证号里的出生日期 "yyyy-MM-dd"（18位取第7到14位，15位取第7到12位并补19），其他为 ""
     */
    public static String getBirthDayFromID(String idCard) {
        // An 18-character ID gives "19900307" from positions 7 to 14, which becomes "1990-03-07";
        // a 15-character ID with "900307" there gets "19" prefixed first.
        if (idCard == null) {
            return "";
        }
        String birth;
        if (idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return "";
        }
        // Lenient parsing means impossible digits roll over rather than fail, and text that
        // doesn't parse is returned without dashes.
        return changeDateFormat(birth, "yyyyMMdd", "yyyy-MM-dd");
    }
}
