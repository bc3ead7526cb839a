/*
 * Base for data-binding data classes: getWatcher builds a TextWatcher that copies an input box's
 * text into a given ObservableField.
 */
package com.prirator.xyz.ui.general.viewbind;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * 数据绑定的数据类的父类
 */
public class BaseBindData extends BaseObservable {

    /**
     * 输入框的监听：输入的文字写入field
     */
    protected TextWatcher getWatcher(ObservableField<String> field) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the field always holds the whole current text; the two
                // callbacks above do nothing.
                field.set(s.toString());
            }
        };
    }
}
