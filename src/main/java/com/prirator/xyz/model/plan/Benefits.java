/*
 * Serializable wrapper for a group of BenefitItem values in an ArrayList. Nothing here sorts them,
 * though BenefitItem's compareTo allows Collections.sort.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组保障利益
 */
public class Benefits implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<BenefitItem> values;

    public ArrayList<BenefitItem> getValues() {
        return values;
    }

    public void setValues(ArrayList<BenefitItem> values) {
        this.values = values;
    }
}
