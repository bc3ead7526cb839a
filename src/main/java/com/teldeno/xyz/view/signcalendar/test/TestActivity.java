/*
 * Demonstrates the calendar view. On create, it shows the current month with a random list of
 * selected days. Tapping the calendar opens a date picker, and the chosen date rebuilds the screen
 * for that month with a new random selection. setSignContentView wires the data, style and date
 * into a SignCalendarView, calls updateView, and shows the view above a line listing the selected
 * days.
 */
package com.teldeno.xyz.view.signcalendar.test;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeno.xyz.view.signcalendar.SignCalendarData;
import com.teldeno.xyz.view.signcalendar.SignCalendarStyle;
import com.teldeno.xyz.view.signcalendar.SignCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSignContentView(new Date(), getRanDomSelectedDay());
    }

    private void setSignContentView(Date date, List<String> selectedDays) {
        LinearLayout baseRootLayout = new LinearLayout(this);
        baseRootLayout.setOrientation(LinearLayout.VERTICAL);
        SignCalendarView calendarView = new SignCalendarView(this);
        calendarView.setSignCalendarData(new SignCalendarData(date));
        calendarView.setSignCalendarStyle(new SignCalendarStyle(this));
        // The same date sets both the month laid out and the day marked as current.
        calendarView.setDate(date);
        calendarView.updateView(selectedDays);
        calendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTime();
            }
        });
        TextView textView = new TextView(this);
        textView.setText("选择的日期：" + selectedDays.toString());
        baseRootLayout.addView(calendarView);
        baseRootLayout.addView(textView);

        // The whole content is replaced each time, so a picked date discards the previous calendar
        // and label.
        setContentView(baseRootLayout);
    }

    private void selectedTime() {
        // The month argument is zero-based, like Calendar.MONTH.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Fields not set here, such as the time of day, keep the values of the moment the
                // callback runs.
                calendar.set(year, monthOfYear, dayOfMonth);
                setSignContentView(calendar.getTime(), getRanDomSelectedDay());
            }
        }, 2015, Calendar.NOVEMBER, 15).show();
    }

    private List<String> getRanDomSelectedDay() {
        List<String> days = new ArrayList<>();
        // The loop bound calls nextInt again on each test, so the length varies but is at least
        // one. Each entry is a day string from 1 to 30, and repeats are possible.
        for (int i = 0; i < new Random().nextInt(30) + 1; i++) {
            days.add(new Random().nextInt(30) + 1 + "");
        }
        return days;
    }
}
