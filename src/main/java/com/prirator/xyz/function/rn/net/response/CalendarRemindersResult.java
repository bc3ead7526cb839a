/*
 * Response body of the calendar reminders call, holding one reminder group per app. getAllNotes
 * flattens the notes of every group into one new list that callers can change without touching the
 * groups.
 */
package com.prirator.xyz.function.rn.net.response;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.ArrayList;
import java.util.List;

public class CalendarRemindersResult extends Response {

    private List<ReminderDTOS> reminderDTOS;

    public void setReminderDTOS(List<ReminderDTOS> reminderDTOS) {
        this.reminderDTOS = reminderDTOS;
    }

    public List<ReminderDTOS> getReminderDTOS() {
        return reminderDTOS;
    }


    public List<NoteDTOS> getAllNotes() {
        List<NoteDTOS> list = new ArrayList<>();
        // A null or empty group list yields an empty list, never null.
        if (reminderDTOS == null || reminderDTOS.size() == 0) {
            return list;
        }

        for (ReminderDTOS item : reminderDTOS) {
            // Groups with null or empty notes are skipped; group order and note order within a
            // group are kept.
            if (item.getNoteDTOS() == null || item.getNoteDTOS().size() == 0) {
                continue;
            }
            list.addAll(item.getNoteDTOS());
        }

        return list;
    }
}
