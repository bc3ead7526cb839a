/*
 * Holds a user's point balances for an order as a serializable bean: the maximum usable, total,
 * usable and frozen amounts. All four are kept as strings, so callers must parse them before doing
 * any arithmetic, and nothing here relates the values to one another.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;

public class UserPoint implements Serializable{
    private static final long serialVersionUID = 1L;
    private String maxUserablePoints;
    private String totalPoints;
    private String usablePoints;
    private String frozenPoints;
    public String getMaxUserablePoints() {
        return maxUserablePoints;
    }
    public void setMaxUserablePoints(String maxUserablePoints) {
        this.maxUserablePoints = maxUserablePoints;
    }
    public String getTotalPoints() {
        return totalPoints;
    }
    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
    public String getUsablePoints() {
        return usablePoints;
    }
    public void setUsablePoints(String usablePoints) {
        this.usablePoints = usablePoints;
    }
    public String getFrozenPoints() {
        return frozenPoints;
    }
    public void setFrozenPoints(String frozenPoints) {
        this.frozenPoints = frozenPoints;
    }
}
