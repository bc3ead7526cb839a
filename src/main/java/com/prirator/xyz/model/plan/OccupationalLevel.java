/*
 * Serializable job class with a level code and a display name. Either constructor may be used, and
 * the fields can be filled afterwards.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 职业类别：code为职业等级代码，name为名称
 */
public class OccupationalLevel implements Serializable {

    private String code;

    private String name;

    public OccupationalLevel() {
    }

    /**
     * 订单里被保人的职业等级代码
     */
    public OccupationalLevel(String code) {
        // name stays null with this constructor until setName fills it.
        this.code = code;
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
}
