/*
 * Serializable bean of four strings with getters and setters, so it can be put into an Intent or
 * Bundle. ChooseSecurityProjectDialog tells types apart only by comparing parKey.
 */
package com.prirator.xyz.ui.onlineReport.bean;

import java.io.Serializable;

/**
 * 理赔类型（大类以parKey/parValue表示，损失小类另带parValueOne/parValueTwo）
 */
public class ClaimsType implements Serializable {

    private String parKey;
    private String parValue;
    private String parValueOne;
    private String parValueTwo;

    public String getParKey() {
        return parKey;
    }

    public void setParKey(String parKey) {
        this.parKey = parKey;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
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
