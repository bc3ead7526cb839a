/*
 * Maps the two Application.status codes that have names, 2 and 3, to constants through getValue.
 */
package com.prirator.xyz.model.order;

/**
 * 投保单状态，value为Application.status里的代码：2 已承保，3 已拒保
 */
public enum ApplicationStatus {
    /**
     * Only codes 2 and 3 have constants here; any other status code has no match.
     */
    Insured(2), Rejected(3);

    private int value;

    ApplicationStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
