/*
 * One benefit item whose natural order is ascending sort, so Collections.sort puts lower values
 * first.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 一项保障利益，按sort升序排列
 */
public class BenefitItem implements Serializable, Comparable<BenefitItem> {
    private static final long serialVersionUID = 1L;

    private int sort;

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(BenefitItem another) {
        // Subtraction gives ascending order: sort 3 against 5 yields -2, so 3 comes first.
        return sort - another.sort;
    }
}
