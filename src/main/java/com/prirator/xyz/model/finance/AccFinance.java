/*
 * Holds account balance figures as strings plus a list of Rate periods, and derives a display date
 * from those periods. getlastEndTime parses every rate's end time through getEndTimeLong, keeps
 * the latest, and hands it to parseDate only while it is still in the future.
 */
package com.prirator.xyz.model.finance;

import com.prirator.xyz.util.XYZUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AccFinance {

    private String   accBal;
    private String   exaccBal;
    private String   accTolIncome;
    private String   benefit;
    private String withdraw;
    private ArrayList<Rate> rate;

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * Returns null when the rate list is empty, when no end time parses, or when the latest end
     * time has already passed; otherwise returns the day after that latest end as yyyy-MM-dd.
     */
    public String getlastEndTime() {
        if (XYZUtils.isEmpty(this)) {
            return null;
        }

        ArrayList<Rate> rates = this.getRate();
        if (XYZUtils.isEmpty(rates)) {
            return null;
        }

        // Zero doubles as the marker for nothing parsed, since getEndTimeLong returns 0 for null
        // or unparsable text.
        long maxTime = 0;

        for (Rate rate : rates) {
            String endTime = rate.getEndTime();
            long time = getEndTimeLong(endTime);
            if (time > maxTime) {
                maxTime = time;
            }
        }

        long now = new Date().getTime();

        if (maxTime == 0 || now > maxTime) {
            return null;
        } else {
            return parseDate(maxTime);
        }
    }

    private long getEndTimeLong(String endTime) {
        if (endTime == null) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
            .getDefault());
        try {
            Date endDate = sdf.parse(endTime);
            return endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private String parseDate(long millis) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale
            .getDefault());
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(millis));
        // Calendar is lenient by default, so adding one to the day of month rolls over: an end on
        // the last day of a month yields the first of the next month, and an end on the last day
        // of the year yields the first day of the next year.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
        return sdf.format(c.getTime());
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getAccBal() {
        return accBal;
    }

    public void setAccBal(String accBal) {
        this.accBal = accBal;
    }

    public String getExaccBal() {
        return exaccBal;
    }

    public void setExaccBal(String exaccBal) {
        this.exaccBal = exaccBal;
    }

    public String getAccTolIncome() {
        return accTolIncome;
    }

    public void setAccTolIncome(String accTolIncome) {
        this.accTolIncome = accTolIncome;
    }

    public ArrayList<Rate> getRate() {
        return rate;
    }

    public void setRate(ArrayList<Rate> rate) {
        this.rate = rate;
    }

}
