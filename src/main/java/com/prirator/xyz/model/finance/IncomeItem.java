/*
 * Builds a summary of recent income for a chart: a fixed label chosen by isDay, a date label taken
 * from the first benefit, the total of all benefits, and exactly seven formatted amounts. parse
 * calls getSevenText, getDate, getIncome and getIncomeList in turn, each reading the same benefits
 * list, and stores their results. The item holds no other state.
 */
package com.prirator.xyz.model.finance;

import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.util.PriceUtil;
import com.prirator.xyz.util.XYZUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class IncomeItem {

    private String         sevenText;
    private String         dateText;
    private String         incomeText;
    private List<String> incomeList;

    public static IncomeItem parse(boolean isDay, List<AccBenefit> benefits) {
        IncomeItem item = new IncomeItem();

        item.setSevenText(getSevenText(isDay));

        // An empty list gives an empty date label; otherwise only the first benefit's date is
        // used.
        if (XYZUtils.isEmpty(benefits)) {
            item.setDateText("");
        } else {
            item.setDateText(getDate(isDay, benefits.get(0)));
        }

        item.setIncomeText(getIncome(benefits));

        item.setIncomeList(getIncomeList(benefits));

        return item;
    }

    /**
     * Expects the full yyyy-MM-dd HH:mm:ss form, unlike the shorter month pattern in BenefitItem;
     * text that does not parse returns "" rather than failing the whole item.
     */
    private static String getDate(boolean isDay, AccBenefit benefit) {
        try {
            String matureDate = benefit.getDate();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(matureDate);

            if (isDay) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
                return sdf2.format(date);
            } else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月");
                return sdf2.format(date);
            }

        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Sums every benefit, not only the seven shown in the list, so with nine records the total
     * covers all nine. An empty list gives "0.00" without calling PriceUtil.
     */
    private static String getIncome(List<AccBenefit> benefits) {
        if (Util.isEmpty(benefits)) {
            return "0.00";
        }

        double income = 0.0;

        for (AccBenefit accBenefit : benefits) {
            double price = PriceUtil.parsePrice(accBenefit.getBenefit());
            income = income + price;
        }

        return PriceUtil.formatPriceWithoutUnit(income);
    }

    /**
     * Always returns seven strings. Each addFirst pushes ahead of the earlier entries, so
     * benefits[0] ends up last and benefits[6] first, with "0.00" padding at the front: benefits
     * a, b, c give 0.00, 0.00, 0.00, 0.00, c, b, a. Records past the seventh are ignored.
     */
    private static List<String> getIncomeList(List<AccBenefit> benefits) {
        LinkedList<String> incomes = new LinkedList<>();

        // Empty input yields seven "0.00" entries so the list length stays fixed.
        if (Util.isEmpty(benefits)) {
            incomes.addFirst("0.00");
            incomes.addFirst("0.00");
            incomes.addFirst("0.00");
            incomes.addFirst("0.00");
            incomes.addFirst("0.00");
            incomes.addFirst("0.00");
            incomes.addFirst("0.00");
            return incomes;
        }

        if (benefits.size() > 0) {
            AccBenefit accBenefit = benefits.get(0);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }

        if (benefits.size() > 1) {
            AccBenefit accBenefit = benefits.get(1);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }

        if (benefits.size() > 2) {
            AccBenefit accBenefit = benefits.get(2);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }

        if (benefits.size() > 3) {
            AccBenefit accBenefit = benefits.get(3);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }

        if (benefits.size() > 4) {
            AccBenefit accBenefit = benefits.get(4);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }

        if (benefits.size() > 5) {
            AccBenefit accBenefit = benefits.get(5);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }

        if (benefits.size() > 6) {
            AccBenefit accBenefit = benefits.get(6);
            incomes.addFirst(PriceUtil.formatPriceWithoutUnit(accBenefit
                .getBenefit()));
        } else {
            incomes.addFirst("0.00");
        }
        return incomes;
    }

    public String getSevenText() {
        return sevenText;
    }

    public void setSevenText(String sevenText) {
        this.sevenText = sevenText;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getIncomeText() {
        return incomeText;
    }

    public void setIncomeText(String incomeText) {
        this.incomeText = incomeText;
    }

    public List<String> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<String> incomeList) {
        this.incomeList = incomeList;
    }

    /**
     * Picks the day-based label when isDay is true, otherwise the month-based one; both are fixed
     * strings.
     */
    private static String getSevenText(boolean isDay) {
        if (isDay) {
            return "近7天的收益";
        } else {
            return "近7月的收益";
        }
    }
}
