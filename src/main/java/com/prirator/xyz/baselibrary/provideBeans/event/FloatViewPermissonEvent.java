/*
 * Event carrying one success flag that is set only through the constructor, since no setter
 * exists.
 */
package com.prirator.xyz.baselibrary.provideBeans.event;

public class FloatViewPermissonEvent {
    private boolean isSuccess;

    public FloatViewPermissonEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
