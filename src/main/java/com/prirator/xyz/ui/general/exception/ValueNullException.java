/*
 * Null-value exception whose no-argument constructor supplies a default Chinese message.
 */
package com.prirator.xyz.ui.general.exception;

/**
 * 对象为空异常
 */

public class ValueNullException extends BaseException {
    public ValueNullException() {
        this("值为空的异常");
    }

    public ValueNullException(String detailMessage) {
        super(detailMessage);
    }
}
