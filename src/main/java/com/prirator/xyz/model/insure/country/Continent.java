/*
 * Groups countries under a continent name, one level above Country. Unlike the area classes, it is
 * not Serializable.
 */
package com.prirator.xyz.model.insure.country;

import java.util.ArrayList;

/**
 * 洲：name和下属的国家
 */
public class Continent {

    private String name;

    private ArrayList<Country> leaves;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null until set; no empty list is created.
     */
    public ArrayList<Country> getLeaves() {
        return leaves;
    }

    public void setLeaves(ArrayList<Country> leaves) {
        this.leaves = leaves;
    }
}
