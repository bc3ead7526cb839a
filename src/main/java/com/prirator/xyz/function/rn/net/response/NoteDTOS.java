/*
 * One reminder note with a title, content and fire date string, plus a conversion into
 * ContentValues for an all-day event row in the Android calendar provider. toContentValues returns
 * null when the fire date cannot be parsed, so callers must check for null before inserting.
 */
package com.prirator.xyz.function.rn.net.response;

import android.content.ContentValues;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NoteDTOS {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static final int UNIT_HOUR = 60 * 60 * 1000;
    private String content;
    private String fireTime;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setFireTime(String fireTime) {
        this.fireTime = fireTime;
    }

    public String getFireTime() {
        return fireTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "NoteDTOS{" +
                "content='" + content + '\'' +
                ", fireTime='" + fireTime + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public ContentValues toContentValues(long calendarId) {
        // Only the date part is parsed, in the device's default time zone, giving local midnight;
        // parse reads from the start of the string, so any trailing time text is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(getFireTime());

        } catch (ParseException e) {
            // An unparsable fire date gives null instead of an event.
            return null;
        }

        ContentValues events = new ContentValues();
        try {

            /**
             * 开始时间改为 正常开始时间的 0点
             */
            long dtstart = date.getTime() + 24 * UNIT_HOUR;
            // With the fire date parsed to local midnight T, the start is T + 86,400,000 ms, the
            // following midnight, and the end is one hour after the start, T + 90,000,000 ms.
            events.put(CalendarContract.Events.DTSTART, dtstart);
            events.put(CalendarContract.Events.DTEND, date.getTime() + 25 * UNIT_HOUR);

        } catch (NullPointerException e) {
            return null;
        }
        events.put(CalendarContract.Events.TITLE, getTitle());
        events.put(CalendarContract.Events.DESCRIPTION, getContent());
        events.put(CalendarContract.Events.EVENT_LOCATION, "示例平台");
        // 全天事件 如果是全天必须设置成0点
        events.put(CalendarContract.Events.ALL_DAY, 1);
        // Uses the device's current default time zone id for the event.
        events.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
        // calendarId comes from the caller and selects the calendar the event row belongs to.
        events.put(CalendarContract.Events.CALENDAR_ID, calendarId);

        return events;

    }
}
