/*
 * Groups the reminder notes returned for one app id; CalendarRemindersResult holds a list of these
 * and merges their notes.
 */
package com.prirator.xyz.function.rn.net.response;

import java.util.List;

public class ReminderDTOS {

    private long appId;

    private List<NoteDTOS> noteDTOS;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getAppId() {
        return appId;
    }

    public void setNoteDTOS(List<NoteDTOS> noteDTOS) {
        this.noteDTOS = noteDTOS;
    }

    public List<NoteDTOS> getNoteDTOS() {
        return noteDTOS;
    }
}
