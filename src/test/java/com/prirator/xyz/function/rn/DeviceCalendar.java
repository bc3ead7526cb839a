/*
 * Registers a content provider under the calendar authority and maps each URI to the SQLite table
 * named by the URI's last path segment, so query, insert, update and delete calls on the Events or
 * Reminders URIs go straight to those tables. The tables are built once in onCreate, which install
 * triggers, and one calendar row with id 1 is seeded.
 */
package com.prirator.xyz.function.rn;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * The device's calendar for the tests: a calendar provider over an in-memory database, with the
 * columns that the app and the permission checks write (events, their reminders, calendars).
 */
public class DeviceCalendar extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Must run before the code under test resolves calendar URIs; Robolectric builds the provider
     * for that authority and calls onCreate.
     */
    static DeviceCalendar install() {
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null database name gives an in-memory database, so each installed provider starts with
        // only the seeded row; getWritableDatabase is what runs the inner onCreate.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT,"
                        + " dtstart INTEGER, dtend INTEGER, eventLocation TEXT, allDay INTEGER,"
                        + " eventTimezone TEXT, calendar_id INTEGER)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, method INTEGER)");
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT,"
                        + " account_type TEXT, calendar_displayName TEXT, ownerAccount TEXT, visible INTEGER,"
                        + " calendar_color INTEGER, calendar_access_level INTEGER, sync_events INTEGER,"
                        + " calendar_timezone TEXT, canOrganizerRespond INTEGER)");
                // Seeds a single calendar with id 1 so a lookup of calendars finds one to put
                // events in.
                db.execSQL("INSERT INTO calendars (_id, name, account_name, account_type) VALUES (1, 'me', 'me', 'LOCAL')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table comes from the URI, e.g. CalendarContract.Events.CONTENT_URI ends in "events"
        // and reads the events table; grouping is not supported.
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id (-1 on failure), which is appended to the URI, e.g. the
        // first event gives .../events/1.
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported.
        return null;
    }
}
