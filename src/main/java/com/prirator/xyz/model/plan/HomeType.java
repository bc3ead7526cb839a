/*
 * Serializable holder for a home-type code, kept as one string.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 房屋类型【JIACAICAN】，value为类型代码
 */
public class HomeType implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
