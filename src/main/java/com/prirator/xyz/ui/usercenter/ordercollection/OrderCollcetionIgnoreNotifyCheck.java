/*
 * Reminder rule that always asks to notify and ignores the user's refusal.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

/**
 * 需要一直提示
 */
public class OrderCollcetionIgnoreNotifyCheck implements INotifyCheck {
    @Override
    public boolean needNotify() {
        return true;
    }

    @Override
    public void clickNotNotify() {

    }
}
