/*
 * Serializable city in the area tree, one level below Province. It holds a code, a name and its
 * counties in leaves.
 */
package com.prirator.xyz.model.insure.area;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市：code、name和下属的区县
 */
public class City implements Serializable {

    private String code;

    private String name;

    private ArrayList<County> leaves;

    /**
     * Both constructors leave leaves null. The no-argument one also leaves code and name null.
     */
    public City() {
    }

    public City(String code, String name) {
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

    public ArrayList<County> getLeaves() {
        return leaves;
    }

    public void setLeaves(ArrayList<County> leaves) {
        this.leaves = leaves;
    }
}
