/*
 * Keeps rules and their messages in two parallel lists that addiCheckLegality always grows
 * together, so index i in one matches index i in the other; check relies on that pairing.
 * Duplicate rules are allowed, and each one runs.
 */
package com.prirator.xyz.ui.views.form.checkManager;

import android.text.TextUtils;

import com.prirator.xyz.ui.views.form.exception.CheckLegalityException;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单控件的合法性校验：每条规则配一句不合法时的提示
 */
public class CheckLegalityManager {

    /**
     * 内容不能为空
     */
    public static final ICheckLegality checkEmpty = content -> !TextUtils.isEmpty(content);

    private List<ICheckLegality> checkLegalities = new ArrayList<>();
    private List<String> messages = new ArrayList<>();

    public void addiCheckLegality(ICheckLegality checkLegality, String message) {
        checkLegalities.add(checkLegality);
        messages.add(message);
    }

    /**
     * 按添加的顺序校验，第一条不通过的规则以它的提示抛出
     */
    public void check(String content) throws CheckLegalityException {
        for (int i = 0; i < checkLegalities.size(); i++) {
            if (!checkLegalities.get(i).isLegal(content)) {
                throw new CheckLegalityException(messages.get(i));
            }
        }
    }

    public interface ICheckLegality {
        boolean isLegal(String content);
    }

    /**
     * 内容不能为空，也不能与给定的文字相同(如"请选择")
     */
    public static class CheckContentNoSame implements ICheckLegality {
        private String sameContent;

        public CheckContentNoSame(String sameContent) {
            this.sameContent = sameContent;
        }

        @Override
        public boolean isLegal(String content) {
            // TextUtils.isEmpty also covers null, so content.equals never runs on null content.
            return !TextUtils.isEmpty(content) && !content.equals(sameContent);
        }
    }
}
