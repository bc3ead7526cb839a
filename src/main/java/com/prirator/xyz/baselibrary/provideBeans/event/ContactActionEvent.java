/*
 * Event object carrying one boolean flag, needUpdate; the constructor sets it and the setter can
 * change it after the event is built.
 */
package com.prirator.xyz.baselibrary.provideBeans.event;

public class ContactActionEvent {
    private boolean needUpdate = false;

    public ContactActionEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
