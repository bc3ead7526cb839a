/*
 * Sort options, each pairing a numeric key with a display text; the text is also what parse
 * matches on.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.util.ArrayList;
import java.util.List;

public enum OrderType {
    QZ(0, "智能排序"),
    JFSX(1, "按积分升序排序"),
    JFJX(2, "按积分降序排序"),
    RD(3, "按热度排序");

    private final int key;
    private final String des;

    OrderType(int key, String des) {
        this.key = key;
        this.des = des;
    }

    public int getKey() {
        return key;
    }

    public String getDes() {
        return des;
    }

    /**
     * Builds a new list in declaration order, so position i holds the text of the constant whose
     * key is i.
     */
    public static List<String> desList() {
        List<String> desList = new ArrayList<>();
        for (OrderType type : values()) {
            desList.add(type.getDes());
        }
        return desList;
    }

    /**
     * Matches exact text; any unknown text, or null, falls back to QZ instead of failing.
     */
    public static OrderType parse(String des) {
        for (OrderType type : values()) {
            if (type.des.equals(des)) {
                return type;
            }
        }
        return QZ;
    }
}
