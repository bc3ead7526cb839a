/*
 * Serializable holder for one flight number, kept as a string.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;

/**
 * 航班信息
 */
public class Aircraft implements Serializable {
    private static final long serialVersionUID = 1L;

    // 航班号
    private String flightNo;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
