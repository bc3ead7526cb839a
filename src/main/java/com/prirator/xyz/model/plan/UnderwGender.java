/*
 * Holds a description and the sexes it allows. setValues takes string codes and stores them
 * through Sex.parse, so ["0","1"] is stored as [FEMALE, MALE], and a null list throws.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;
import java.util.ArrayList;

public class UnderwGender implements Serializable {

    private static final long serialVersionUID = 1L;

    private String             description;

    private ArrayList<Sex>     values;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Sex> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = Sex.parse(values);
    }

}
