/*
 * Checked exception whose message is the failed rule's text for the user.
 */
package com.prirator.xyz.ui.views.form.exception;

/**
 * 表单内容不合法，message为提示给用户的文字
 */
public class CheckLegalityException extends Exception {

    public CheckLegalityException(String detailMessage) {
        super(detailMessage);
    }
}
