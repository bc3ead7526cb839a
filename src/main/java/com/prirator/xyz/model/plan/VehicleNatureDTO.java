/*
 * Serializable vehicle-nature entry pairing a code key with a name value, built empty or with both
 * fields at once.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 车辆性质：key为代码，value为名称
 */
public class VehicleNatureDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;

    private String value;

    /**
     * Leaves both fields null, so they can be filled later through the setters.
     */
    public VehicleNatureDTO() {
    }

    public VehicleNatureDTO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
