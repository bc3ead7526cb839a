/*
 * Plain holder pairing one parKey with two values, reached only through getters and setters that
 * do no checks, so each field stays null until it is set.
 */
package com.prirator.xyz.ui.onlineReport.bean;

public class ClaimsReason {

    private String parKey;
    private String parValueOne;
    private String parValueTwo;

    public String getParKey() {
        return parKey;
    }

    public void setParKey(String parKey) {
        this.parKey = parKey;
    }

    public String getParValueOne() {
        return parValueOne;
    }

    public void setParValueOne(String parValueOne) {
        this.parValueOne = parValueOne;
    }

    public String getParValueTwo() {
        return parValueTwo;
    }

    public void setParValueTwo(String parValueTwo) {
        this.parValueTwo = parValueTwo;
    }
}
