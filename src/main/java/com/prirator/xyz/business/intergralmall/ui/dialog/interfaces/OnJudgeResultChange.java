package com.prirator.xyz.business.intergralmall.ui.dialog.interfaces;

/**
 * Listener told each time a row's completeness may have changed.
 */
public interface OnJudgeResultChange {
    void change(boolean result);
}
