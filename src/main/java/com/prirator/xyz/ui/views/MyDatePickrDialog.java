/*
 * Opens a system date picker preset to a stored year, month and day. After the user picks a date,
 * it writes that date as yyyy-MM-dd into the given TextView and into selectdate. The stored fields
 * start at 1 January 1980 and are overwritten on each pick, so the next show opens at the last
 * chosen date.
 */
package com.prirator.xyz.ui.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyDatePickrDialog  {
    private Context context;
    public TextView tv;
    private java.util.Calendar cal = java.util.Calendar.getInstance();
    private int yearOrg = 1980;
    /**
     * Zero-based like Calendar.MONTH, so 0 is January.
     */
    private int momthOrg = 0;
    private int dayOrg = 1;
    public String selectdate;

    public MyDatePickrDialog(Context con, TextView tv) {
        context = con;
        this.tv = tv;
    }

    public void show() {
        // The shared calendar is reseeded from the stored fields before each dialog, so the dialog
        // opens on them rather than on today.
        cal.set(Calendar.YEAR, getYearOrg());
        cal.set(Calendar.MONTH, getMomthOrg());
        cal.set(Calendar.DAY_OF_MONTH, getDayOrg());
        new DatePickerDialog(context, listener, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    private DatePickerDialog.OnDateSetListener listener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Saving the pick makes the next call to show open on this date instead of the
                    // default.
                    setYearOrg(year);
                    setMomthOrg(monthOfYear);
                    setDayOrg(dayOfMonth);
                    updateDate();
                }
            };

    private void updateDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tv.setText(sdf.format(cal.getTime()));
        // Formatting cal again yields the same string that was just shown, so the field and the
        // label agree.
        selectdate = sdf.format(cal.getTime());
    }

    public void setYearOrg(int yearOrg) {
        this.yearOrg = yearOrg;
    }

    public int getYearOrg() {
        return yearOrg;
    }

    public void setMomthOrg(int momthOrg) {
        this.momthOrg = momthOrg;
    }

    public int getMomthOrg() {
        return momthOrg;
    }

    public void setDayOrg(int dayOrg) {
        this.dayOrg = dayOrg;
    }

    public int getDayOrg() {
        return dayOrg;
    }

}
