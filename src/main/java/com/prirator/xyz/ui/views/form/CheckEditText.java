/*
 * EditText that carries its own list of validation rules. addiCheckLegality adds a rule with its
 * message. getTextSring returns the text after running the rules and throws CheckLegalityException
 * with the first failed rule's message.
 */
package com.prirator.xyz.ui.views.form;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.prirator.xyz.ui.views.form.checkManager.CheckLegalityManager;
import com.prirator.xyz.ui.views.form.exception.CheckLegalityException;

/**
 * 带合法性校验的输入框
 */
public class CheckEditText extends AppCompatEditText {

    private CheckLegalityManager checkLegalityManager = new CheckLegalityManager();

    public CheckEditText(Context context) {
        super(context);
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addiCheckLegality(CheckLegalityManager.ICheckLegality checkLegality, String message) {
        checkLegalityManager.addiCheckLegality(checkLegality, message);
    }

    /**
     * 校验后返回输入的文字；不显示的项不校验
     */
    public String getTextSring() throws CheckLegalityException {
        String content = getText().toString();
        // isShown is false when this view or any ancestor is not visible, or when the view is not
        // attached, so hidden form rows pass unchecked.
        if (isShown())
            checkLegalityManager.check(content);
        return content;
    }
}
