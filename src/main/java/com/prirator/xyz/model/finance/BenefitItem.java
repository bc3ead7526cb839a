/*
 * Turns a list of AccBenefit records into display rows for a grouped income list. parse reads each
 * record's date twice, through getYear for the four-digit year and getDate for a day or month
 * label, then sets per-row flags and the formatted income. A record that throws at any of these
 * steps is skipped, and the remaining records still produce rows.
 */
package com.prirator.xyz.model.finance;

import com.prirator.xyz.util.PriceUtil;
import com.prirator.xyz.util.XYZUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BenefitItem {

    private boolean yearFlag;
    private String  year;
    private boolean dateFlag;
    private String  date;
    private String  income;
    private List<AccBenefit> accBenefits;

    public List<AccBenefit> getAccBenefits() {
        return accBenefits;
    }

    public void setAccBenefits(List<AccBenefit> accBenefits) {
        this.accBenefits = accBenefits;
    }

    public static ArrayList<BenefitItem> parse(boolean isDay,
                                               List<AccBenefit> benefits) {
        ArrayList<BenefitItem> benefitItems = new ArrayList<BenefitItem>();

        if (XYZUtils.isEmpty(benefits)) {
            return benefitItems;
        }

        // Starts at "0" so the first row always gets yearFlag true. yearFlag marks the start of
        // each run of equal years in input order: years A, A, B, A give true, false, true, true,
        // so each year is flagged once only when its records arrive together.
        String preYear = "0";
        for (AccBenefit benefit : benefits) {
            try {
                String year = getYear(benefit);
                String date = getDate(isDay, benefit);

                BenefitItem item = new BenefitItem();

                item.setYear(year);
                item.setAccBenefits(benefit.getAccBenefits());

                if (preYear.equals(year)) {
                    item.setYearFlag(false);
                } else {
                    item.setYearFlag(true);
                    preYear = year;
                }

                item.setDate(date);

                // dateFlag is true for even years and false for odd ones; parseInt cannot fail
                // here because year was formatted with the pattern yyyy.
                item.setDateFlag((Integer.parseInt(year) % 2) == 0);

                item.setIncome(PriceUtil.formatPriceWithoutUnit(benefit.getBenefit()));

                benefitItems.add(item);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return benefitItems;
    }

    /**
     * SimpleDateFormat.parse reads only the leading yyyy-MM and ignores any trailing text, so both
     * month strings and full timestamps give their year; text not starting that way throws, and
     * parse drops the row.
     */
    private static String getYear(AccBenefit benefit) throws Exception {
        String matureDate = benefit.getDate();

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
        Date date = sdf1.parse(matureDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }

    /**
     * For daily rows the leading "yyyy-MM-dd" is parsed; otherwise only year and month are parsed.
     */
    private static String getDate(boolean isDay, AccBenefit benefit) throws
                                                                    Exception {
        String matureDate = benefit.getDate();

        SimpleDateFormat sdf = new SimpleDateFormat(isDay ? "yyyy-MM-dd" : "yyyy-MM");
        Date date = sdf.parse(matureDate);

        if (isDay) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            return sdf2.format(date);
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM月");
            return sdf2.format(date);
        }
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isYearFlag() {
        return yearFlag;
    }

    public void setYearFlag(boolean yearFlag) {
        this.yearFlag = yearFlag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getDateFlag() {
        return dateFlag;
    }

    public void setDateFlag(boolean dateFlag) {
        this.dateFlag = dateFlag;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

}
