/*
 * Serializable pair of a description and an ArrayList of string values, such as the choices for a
 * coverage term. UnderwAge extends it.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述与取值列表，如保障期限
 */
public class KeyValues implements Serializable {
    private static final long serialVersionUID = 1L;

    // 描述
    private String description;

    // 取值
    private ArrayList<String> values;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the live list itself, so changes a caller makes show up in this object.
     */
    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
