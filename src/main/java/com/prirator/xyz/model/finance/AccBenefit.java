/*
 * Serializable node whose list holds the same type, so a month can contain its days or single
 * entries, each with its own date and amount. Date and amount are kept as strings, and the nested
 * list is null until set.
 */
package com.prirator.xyz.model.finance;

import java.io.Serializable;
import java.util.List;

/**
 * 一段时间（月或日）的收益：date为时间，benefit为收益金额，accBenefits为其中每一笔
 */
public class AccBenefit implements Serializable {

    private String date;

    private String benefit;

    private List<AccBenefit> accBenefits;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public List<AccBenefit> getAccBenefits() {
        return accBenefits;
    }

    public void setAccBenefits(List<AccBenefit> accBenefits) {
        this.accBenefits = accBenefits;
    }
}
