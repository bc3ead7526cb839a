/*
 * Decides whether the merge reminder shows, and records a user's refusal.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

/**
 * 是否需要通知
 * 不同的产品实现不同
 */
public interface INotifyCheck {
    boolean needNotify();
    void clickNotNotify();
}
