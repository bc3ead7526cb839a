/*
 * Builds the cell labels for the month that contains a given date, in a grid whose weeks start on
 * Monday. getData reads the month and year, gets the weekday offset of the 1st from
 * getMouthFirDayWeek and the month length from getmaxDay. It emits blank strings up to the 1st's
 * column, then "1" through the last day.
 */
package com.teldeno.xyz.view.signcalendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignCalendarData implements ISignCalendarData {
    private Date date;

    public SignCalendarData(Date date) {
        this.date = date;
    }

    @Override
    public List<String> getData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so adding one gives the 1–12 numbers that getmaxDay
        // expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int mouthFirDayWeek = getMouthFirDayWeek();
        int maxDay = getmaxDay(month, calendar.get(Calendar.YEAR));
        List<String> result = new ArrayList<>();
        // A month starting on Sunday (offset 0) gets six blanks, so day 1 lands in the seventh
        // column; the loop below then starts at 2.
        if (mouthFirDayWeek == 0) {
            for (int i = 1; i < 7; i++) {
                result.add("");
            }
            result.add("" + 1);
        } else {
            // For offset 3 (Wednesday), this adds two blanks and puts day 1 in the third column.
            for (int i = 1; i < mouthFirDayWeek; i++) {
                result.add("");
            }
        }
        for (int i = mouthFirDayWeek != 0 ? 1 : 2; i <= maxDay; i++) {
            result.add(i + "");
        }
        return result;
    }

    /**
     *
     * @return 返回开始的日期是哪天
     */
    private int getMouthFirDayWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this returns 0 for Sunday and
        // 1–6 for Monday through Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * @param month 月分
     * @param year  年分
     * @return 当前月分最大天数
     */
    private int getmaxDay(int month, int year) {
        List<Integer> monthList31 = Arrays.asList(1, 3, 5, 7, 8, 10, 12);
        List<Integer> monthList30 = Arrays.asList(4, 6, 9, 11);
        if (monthList31.contains(month))
            return 31;
        if (monthList30.contains(month))
            return 30;
        // February has 29 days in years divisible by 4 but not by 100, or divisible by 400, and 28
        // otherwise.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            return 29;
        return 28;
    }
}
