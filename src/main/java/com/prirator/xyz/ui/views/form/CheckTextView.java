/*
 * TextView that carries the same kind of rule list as the checking input box. getTextSring checks
 * the displayed text only while the view is shown and throws CheckLegalityException on the first
 * failed rule.
 */
package com.prirator.xyz.ui.views.form;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirator.xyz.ui.views.form.checkManager.CheckLegalityManager;
import com.prirator.xyz.ui.views.form.exception.CheckLegalityException;

/**
 * 带合法性校验的文字选择项
 */
public class CheckTextView extends AppCompatTextView {

    private CheckLegalityManager checkLegalityManager = new CheckLegalityManager();

    public CheckTextView(Context context) {
        super(context);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addiCheckLegality(CheckLegalityManager.ICheckLegality checkLegality, String message) {
        checkLegalityManager.addiCheckLegality(checkLegality, message);
    }

    /**
     * 校验后返回显示的文字；不显示的项不校验
     */
    public String getTextSring() throws CheckLegalityException {
        // The text is read once, so the string checked is the string returned; e.g. a shown view
        // still showing a placeholder fails a CheckContentNoSame rule set to that placeholder.
        String content = getText().toString();
        if (isShown())
            checkLegalityManager.check(content);
        return content;
    }
}
