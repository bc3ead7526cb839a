/*
 * Draws a month grid as a vertical stack of horizontal rows: a weekday header row, then rows of
 * seven day cells taken from an ISignCalendarData. Each cell's view comes from an
 * ISignCalendarStyle. The style used depends on whether the day is in the caller's selected list,
 * is the current day of the month, or neither. Both setters must be called before updateView,
 * which rebuilds all rows. setDate only picks which day counts as current.
 */
package com.teldeno.xyz.view.signcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignCalendarView extends LinearLayout {
    private static final String WEEK_TAG = "WEEK";
    private static final String DAY_CONTAIR_TAG = "DAY_CONTAIR";
    /**
     * Column labels in Monday-to-Sunday order, matching the padding in SignCalendarData; each
     * label also becomes the tag of its header cell.
     */
    private static final List<String> weeks = Arrays.asList("一", "二", "三", "四", "五", "六", "日");
    private ISignCalendarData iSignCalendarData;
    private ISignCalendarStyle iSignCalendarStyle;

    public void setSignCalendarStyle(ISignCalendarStyle iSignCalendarStyle) {
        this.iSignCalendarStyle = iSignCalendarStyle;
    }

    public void setSignCalendarData(ISignCalendarData iSignCalendarData) {
        this.iSignCalendarData = iSignCalendarData;
    }

    /**
     * Read only by getCurrenDay; when null, the device's current date is used.
     */
    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }

    public SignCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SignCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * All children are removed first, so each call builds the header and day rows anew, with the
     * header as the top row.
     */
    public void updateView(List<String> selectedDay) {
        this.removeAllViews();
        createWeekTitleItems();
        createDayDataItem(selectedDay);
    }

    /**
     * 创建周一到周日的布局
     */
    private void createWeekTitleItems() {
        LinearLayout weekContairLayout;
        if (findViewWithTag(WEEK_TAG) == null) {
            weekContairLayout = new LinearLayout(getContext());
            weekContairLayout.setOrientation(HORIZONTAL);
            addView(weekContairLayout);
        } else {
            weekContairLayout = (LinearLayout) findViewWithTag(WEEK_TAG);
        }
        for (String tag : weeks) {
            View convertView = weekContairLayout.findViewWithTag(tag);
            View item = iSignCalendarStyle.weekStyle(tag, convertView);
            item.setTag(tag);
            weekContairLayout.addView(item, gennerMarginLayoutParam(item.getLayoutParams()));
        }
        weekContairLayout.setTag(WEEK_TAG);
    }

    private void createDayDataItem(List<String> selectedDays) {
        List<String> data = iSignCalendarData.getData();
        final int TOTAL = 7;
        // The row count is size / 7 + 1, so 31 cells give 5 rows, the last holding three cells.
        int rows = data.size() / TOTAL + 1;
        for (int i = 0; i < rows; i++) {
            LinearLayout dayContairLayout;
            if (findViewWithTag(DAY_CONTAIR_TAG + i) == null) {
                dayContairLayout = new LinearLayout(getContext());
                dayContairLayout.setOrientation(HORIZONTAL);
                addView(dayContairLayout);
            } else {
                dayContairLayout = (LinearLayout) findViewWithTag(DAY_CONTAIR_TAG + i);
            }
            dayContairLayout.setTag(DAY_CONTAIR_TAG + i);
            for (int j = 0; j < TOTAL; j++) {
                int daynumber = i * TOTAL + j;
                // This returns from the whole method, not just this row, at the first index past
                // the data, since every later index is out of range too.
                if (daynumber >= data.size()) {
                    return;
                }
                String tag = data.get(daynumber);
                View convertView = dayContairLayout.findViewWithTag(tag);
                View item;
                // Selection is checked before the current day, so a current day that is also
                // selected uses selectedStyle. Blank padding cells match neither check unless the
                // list holds an empty string.
                if (selectedDays.contains(tag)) {
                    item = iSignCalendarStyle.selectedStyle(tag, convertView);
                } else if ((getCurrenDay() + "").equals(tag)) {
                    item = iSignCalendarStyle.currenDateStyle(tag, convertView);
                } else {
                    item = iSignCalendarStyle.normalStyle(tag, convertView);
                }
                dayContairLayout.addView(item, gennerMarginLayoutParam(item.getLayoutParams()));
                // The day label replaces whatever tag the style set, making it the key that
                // findViewWithTag above searches for.
                item.setTag(tag);
            }
        }
    }

    /**
     * Returns the day of month (1–31) of date, or of now when date is null; the caller compares it
     * as a string with the cell labels.
     */
    private int getCurrenDay() {
        Calendar calendar = Calendar.getInstance();
        if (date == null)
            calendar.setTime(new Date());
        else
            calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Copies width and height from the style's params, or uses WRAP_CONTENT when the style set
     * none, then sets half of each spacing as the margin on both sides. With hSpace 15, each side
     * gets 7, so neighbouring cells are 14 pixels apart.
     */
    private ViewGroup.LayoutParams gennerMarginLayoutParam(ViewGroup.LayoutParams params) {
        int hSpace = iSignCalendarStyle.hSpace();
        int vSpace = iSignCalendarStyle.vSpace();
        LinearLayout.LayoutParams resultLayout;
        if (params == null) {
            resultLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            resultLayout = new LinearLayout.LayoutParams(params);
        }
        resultLayout.topMargin = resultLayout.bottomMargin = vSpace / 2;
        resultLayout.rightMargin = resultLayout.leftMargin = hSpace / 2;
        return resultLayout;
    }
}
