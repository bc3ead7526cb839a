/*
 * Subclass of BaseException that only passes its message up; it has no no-argument form.
 */
package com.prirator.xyz.ui.general.exception;

/**
 * 表单校验不通过的异常，message为提示给用户的文字
 */

public class FormCheckException extends BaseException {

    public FormCheckException(String detailMessage) {
        super(detailMessage);
    }
}
