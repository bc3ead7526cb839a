/*
 * Checked exception base for the app's UI errors, with or without a message.
 */
package com.prirator.xyz.ui.general.exception;

/**
 * 异常的父类
 */

public class BaseException extends Exception {

    public BaseException() {
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
