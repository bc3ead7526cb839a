/*
 * Check box that switches one or two bound password fields between visible and masked text.
 * bindPasswordEditText stores the first field and makes this box its own checked-change listener.
 * bindPasswordEditText02 only stores the second field, so it has effect only after the first
 * binding. Each change logs a tracking event, then updates both fields, skipping any that are
 * null.
 */
package com.prirator.xyz.business.userlogin.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;

public class ShowHideCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {
    private EditText editText;
    private EditText editText02;

    public ShowHideCheckBox(Context context) {
        super(context);
    }

    public ShowHideCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowHideCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindPasswordEditText(EditText editText){
        this.editText = editText;
        // The listener is attached here, not in the constructors, so checking an unbound box
        // changes no field.
        setOnCheckedChangeListener(this);
    }

    public void bindPasswordEditText02(EditText editText){
        this.editText02 = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0811",null,"点击密码显示/隐藏按钮",null);
        if (isChecked){
            show(editText);
            show(editText02);

        } else {
            hide(editText);
            hide(editText02);
        }
    }

    private void show(EditText et){
        if(et==null){
            return;
        }
        // Plain text class with the visible-password variation, so the characters show.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Puts the cursor after the last character, so typing continues at the end after the input
        // type changes.
        et.setSelection(et.getText().length());
    }

    private void hide(EditText et){
        if(et==null){
            return;
        }
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et.setSelection(et.getText().length());
    }
}
