/*
 * Links each tab's position to the id of its radio button, so either can be looked up from the
 * other.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.prirator.xyz.business.intergralmall.R;

import java.io.Serializable;

public enum IntergralMallTab implements Serializable {
    HOME(0, R.id.rb_home),// 首页
    ALLGIFT(1, R.id.rb_gift),// 所有礼品
    MYGIFT(2, R.id.rb_mine);// 我的礼品

    private int index;
    private int checkId;

    IntergralMallTab(int index, int checkId) {
        this.index = index;
        this.checkId = checkId;
    }

    public int getIndex() {
        return index;
    }

    public int getCheckId() {
        return checkId;
    }

    /**
     * Scans the three constants in turn and returns null when no button id matches, so callers
     * must handle null.
     */
    public static IntergralMallTab parseByCheckId(int checkId) {
        for (IntergralMallTab one : IntergralMallTab.values()) {
            if (one.getCheckId() == checkId) {
                return one;
            }
        }
        return null;
    }

    /**
     * The same scan by position: 0 gives HOME and 2 gives MYGIFT, while 3 or -1 gives null.
     */
    public static IntergralMallTab parseByIndex(int index) {
        for (IntergralMallTab one : IntergralMallTab.values()) {
            if (one.getIndex() == index) {
                return one;
            }
        }
        return null;
    }
}
