/*
 * Callback for the calendar reminders request: success carries the parsed result, failure carries
 * nothing.
 */
package com.prirator.xyz.function.rn.net;

import com.prirator.xyz.function.rn.net.response.CalendarRemindersResult;

public interface RequestCallback {

    void onRequestSuccess(CalendarRemindersResult result);

    void onRequestFail();

}
