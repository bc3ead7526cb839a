/*
 * Serializable top level of the area tree. It holds a province's code, a name and its cities in
 * leaves, and each City holds its counties in turn.
 */
package com.prirator.xyz.model.insure.area;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省：code、name和下属的市
 */
public class Province implements Serializable {

    private String code;

    private String name;

    private ArrayList<City> leaves;

    /**
     * Both constructors leave leaves null. The no-argument one also leaves code and name null.
     */
    public Province() {
    }

    public Province(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<City> getLeaves() {
        return leaves;
    }

    public void setLeaves(ArrayList<City> leaves) {
        this.leaves = leaves;
    }
}
