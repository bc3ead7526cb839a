/*
 * Holds the relative path of the calendar reminders endpoint.
 */
package com.prirator.xyz.function.rn.net.api;

public class API {

    public static final String CALENDAR = "/api/policy/calendarReminders";
}
