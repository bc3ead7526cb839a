/*
 * Keeps reminder events in the device calendar in step with reminder notes fetched from the
 * server. requestRemainderInfo posts the app ids and hands the parsed result to a RequestCallback.
 * The public addEvent and isAddEvent then work on a background thread, checking each distinct note
 * content against existing event descriptions with the "&utm_source=calendar" suffix appended.
 * addEvent also deletes those matches and inserts one all-day event with an alert reminder per
 * note, while isAddEvent only reports whether any match exists. The calendar id used for inserts
 * is looked up once and cached in a static field.
 */
package com.prirator.xyz.function.rn.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.interfaces.callback.AddEventToCalendarCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnAddEventToCalendarCallBack;
import com.prirator.xyz.function.rn.net.RequestCallback;
import com.prirator.xyz.function.rn.net.request.CalendarRemindersRequestParam;
import com.prirator.xyz.function.rn.net.response.CalendarRemindersResult;
import com.prirator.xyz.function.rn.net.response.NoteDTOS;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class NoteManager {

    /**
     * Column positions in CALENDAR_PROJECTION; index 0 also reads the _ID column of PROJECTION,
     * since both arrays put _ID first.
     */
    public static final int PROJECTION_ID_INDEX = 0;
    public static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
    public static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
    public static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
    public static final int PROJECTION_ACCOUNT_TYPE_INDEX = 4;
    /**
     * Columns requested when matching events by description; only the _ID at index 0 is read, by
     * delRepeat.
     */
    static String[] PROJECTION =
            new String[]{
                    CalendarContract.Events._ID,
                    CalendarContract.Events.DESCRIPTION,
            };
    public static final String[] CALENDAR_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT ,                 // 3
            CalendarContract.Calendars.ACCOUNT_TYPE                   // 4
    };

    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
     */
    public static final int UNIT_HOUR = (1000 * 60 * 60);

    private static final String TAG = "NoteManager";
    /**
     * Cached calendar id; -1 means not looked up yet, and getCalId returns any value of zero or
     * more directly.
     */
    private static int calId = -1;

    /**
     * Returns the _ID of the first row in the calendars table, or 1 when there is no row. A null
     * cursor also gives 1 but leaves the cache at -1, so the next call queries again; a found id
     * or the no-row fallback of 1 is cached for the life of the process.
     */
    private static int getCalId(Context context) {
        if (calId >= 0) {
            return calId;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, null, null, null);
        if (query == null) {
            return 1;
        } else {
            calId = query.moveToNext() ? query.getInt(PROJECTION_ID_INDEX) : 1;
            query.close();
        }

        return calId;
    }

    /**
     * Fetches the reminder notes for appIds from the server and replaces matching calendar events
     * with fresh ones. The callback gets 0 when the request or the lookup fails. It gets 1 when at
     * least one matching event already existed, and 2 when none did.
     */
    public static void addEvent(final Activity context, String[] appIds, String source, final AddEventToCalendarCallBack callback) {
        CalendarRemindersRequestParam param = new CalendarRemindersRequestParam(appIds);
        requestRemainderInfo(param, new RequestCallback() {
            @Override
            public void onRequestSuccess(CalendarRemindersResult result) {
                // 自定义日历事件添加结果回调
                new Thread(() -> {
                    int repeatCount = 0;
                    try {
                        // 查询是否已设置提醒
                        HashSet<String> hashSet = new HashSet<>();
                        for (int i = 0; i < result.getAllNotes().size(); i++) {
                            hashSet.add(result.getAllNotes().get(i).getContent());
                        }

                        for (String s : hashSet) {
                            // The lookup and the deletion append the same suffix that the private
                            // addEvent stores, because descriptions are matched exactly.
                            Boolean isRemaind = isRepeat(context, s + "&utm_source=calendar");
                            // Deleting right after the check means existing matches are replaced
                            // by the inserts below rather than doubled.
                            delRepeat(context, s + "&utm_source=calendar");//删除重复事件
                            if (isRemaind) repeatCount = repeatCount + 1;
                        }
                    } catch (Exception e) {
                        XyzLogger.e(TAG, "onRequestSuccess: ", e);
                        callback.onResult(0);
                        return;
                    }
                    // 添加提醒
                    for (int i = 0; i < result.getAllNotes().size(); i++) {
                        addEvent(context, result.getAllNotes().get(i).getTitle(),
                                result.getAllNotes().get(i).getContent(),
                                result.getAllNotes().get(i).getFireTime());
                    }
                    if (repeatCount > 0) {
                        callback.onResult(1);
                    } else callback.onResult(2);
                }).start();
            }

            @Override
            public void onRequestFail() {
                // 自定义日历事件添加结果回调
                callback.onResult(0);
            }
        });
    }

    /**
     * 判断是否存在日历事件提醒
     */
    public static void isAddEvent(final Activity context, String[] appIds, String source, final OnAddEventToCalendarCallBack callback) {
        // Same request and distinct-content check as addEvent, but read-only: nothing is deleted
        // or inserted, and the callback gets true when at least one distinct content already has a
        // matching event, false otherwise or on any failure.
        CalendarRemindersRequestParam param = new CalendarRemindersRequestParam(appIds);

        requestRemainderInfo(param, new RequestCallback() {
            @Override
            public void onRequestSuccess(CalendarRemindersResult result) {
                // 自定义日历事件添加结果回调
                new Thread(() -> {
                    int repeatCount = 0;
                    try {
                        // 查询是否已设置提醒
                        HashSet<String> hashSet = new HashSet<>();
                        for (int i = 0; i < result.getAllNotes().size(); i++) {
                            hashSet.add(result.getAllNotes().get(i).getContent());
                        }
                        for (String s : hashSet) {
                            Boolean isRemaind = isRepeat(context, s + "&utm_source=calendar");
                            if (isRemaind) repeatCount = repeatCount + 1;
                        }
                    } catch (Exception e) {
                        XyzLogger.e(TAG, "onRequestSuccess: ", e);
                        callback.onResult(false);
                        return;
                    }
                    if (repeatCount > 0) {
                        callback.onResult(true);
                    } else callback.onResult(false);
                }).start();
            }

            @Override
            public void onRequestFail() {
                // 自定义日历事件添加结果回调
                callback.onResult(false);
            }
        });
    }


    //添加日历事件提醒添加
    private static int addEvent(Context context, String title, String description, String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date ;
        try {
            date = format.parse(dateStr);
        } catch (ParseException exception) {
            date =null;
        }
        ContentValues event = new ContentValues();
        try{
            // Start is the parsed day's midnight (default time zone) plus 24 h and end plus 25 h;
            // for a parsed midnight T that is T + 86,400,000 ms and T + 90,000,000 ms, a one-hour
            // span on the following day.
            long start =date.getTime()+24*60*60*1000;

            long end = date.getTime()+25*60*60*1000;

            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND,end);
        }catch (NullPointerException e){

        }
        event.put(CalendarContract.Events.TITLE, title);
        // The stored suffix is what isRepeat and delRepeat are called with by the public methods,
        // so the suffix there must stay identical for matches to be found.
        event.put(CalendarContract.Events.DESCRIPTION, description+"&utm_source=calendar");
        event.put(CalendarContract.Events.EVENT_LOCATION, "示例站点");
        // Marked all-day, with the time zone taken from the device default.
        event.put(CalendarContract.Events.ALL_DAY , 1);
        String calendarTimeZone = Calendar.getInstance().getTimeZone().getID();
        event.put(CalendarContract.Events.EVENT_TIMEZONE,calendarTimeZone);
        // getCalId may query the calendars table on first use.
        event.put(CalendarContract.Events.CALENDAR_ID, getCalId(context));
        Uri event_uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        int eventId=0;
        if (event_uri != null) {
            // The new event's id is the last path segment of the returned URI; it links the
            // reminder row to the event.
            eventId = Integer.parseInt(event_uri.getLastPathSegment());
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Alert-method reminder; the method returns the event id, or 0 when the event insert
            // returns null or the reminder insert throws.
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            try{
                context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
                return eventId;
            }catch (Exception e){
                Log.e("添加日历报错",e.toString());
                return 0;
            }
        }
        return eventId;
    }

    /**
     * Posts buildParam to the calendar reminders endpoint through RequestUtil; the response is
     * parsed into CalendarRemindersResult, and after the base class handles it, success passes the
     * bean on and failure calls onRequestFail.
     */
    public static void requestRemainderInfo(IBuildParam buildParam, final RequestCallback callback) {
        CommonRequest request = new CommonRequest("/api/policy/calendarReminders", buildParam);
        CommonResultCallBack<CalendarRemindersResult> resultCallBack =
                new CommonResultCallBack<CalendarRemindersResult>(new JsonParseToBean<>(CalendarRemindersResult.class)) {

                    @Override
                    protected void callBack(boolean isSuccess, String exMsg, CalendarRemindersResult bean) {
                        super.callBack(isSuccess, exMsg, bean);
                        if (isSuccess) {
                            callback.onRequestSuccess(bean);
                        } else {
                            callback.onRequestFail();
                        }
                    }

                    @Override
                    public void callBack(boolean isSuccess, String exMsg) {
                        super.callBack(isSuccess, exMsg);
                    }
                };
        RequestUtil.post(request, resultCallBack);
    }
    //根据描述删除重复事件
    public static void delRepeat(Context context,String eventDescription){
        // Deletes every event whose description equals eventDescription exactly. Ids are gathered
        // and the cursor closed before any delete, so no row is removed while the query cursor is
        // still open; a null cursor deletes nothing.
        ContentResolver cr = context.getContentResolver();
        String where = CalendarContract.Events.DESCRIPTION + " = ?";
        Cursor remindCursor = cr.query(CalendarContract.Events.CONTENT_URI,
                PROJECTION, where, new String[]{eventDescription}, null);
        if (remindCursor == null) return;
        ArrayList<Long> idList = new ArrayList<>();
        //取值并保存ID
        while (remindCursor.moveToNext()) {
            Long id = remindCursor.getLong(PROJECTION_ID_INDEX);
            idList.add(id);
        }
        remindCursor.close();
        for (int i = 0; i < idList.size(); i++) {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,CalendarContract.Events._ID+" = ?", new String[]{String.valueOf(idList.get(i))});
        }
    }
    //判断是否已存在相同描述的日历事件
    public static Boolean isRepeat(Context context,String eventDescription){
        // True when at least one event has exactly this description; the cursor is closed on both
        // paths and a null cursor counts as no match.
        ContentResolver cr = context.getContentResolver();
        String where = CalendarContract.Events.DESCRIPTION + " = ?";
        Cursor remindCursor = cr.query(CalendarContract.Events.CONTENT_URI,
                PROJECTION, where, new String[]{eventDescription}, null);
        if (remindCursor != null && remindCursor.getCount() > 0) {
            remindCursor.close();
            return true;
        };
        if (remindCursor != null) remindCursor.close();
        return false;
    }

}
