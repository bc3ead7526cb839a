/*
 * Button that is enabled only while every bound EditText holds non-blank text. bindWatchView
 * registers this button as a text watcher on a field and returns the button for chaining. Any edit
 * in any bound field rechecks all of them. The state is not computed at bind time, only on the
 * next edit. clearBind removes the watcher from every field and empties the list.
 */
package com.prirator.xyz.business.userlogin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.List;

public class SubmitButton extends AppCompatButton implements TextWatcher {
    private List<EditText> watchItems;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubmitButton bindWatchView(EditText v){
        if (watchItems == null){
            watchItems = new ArrayList<>();
        }
        v.addTextChangedListener(this);
        // A field bound twice appears twice in the list, and clearBind walks both entries.
        watchItems.add(v);
        return this;
    }

    public void clearBind(){
        if (watchItems == null || watchItems.size() == 0){
            return;
        }
        for(EditText v : watchItems){
            v.removeTextChangedListener(this);
        }
        watchItems.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // With no fields bound, the enabled state is left as it was.
        if (watchItems == null || watchItems.size() == 0){
            return;
        }

        boolean enabled = true;

        for(EditText v : watchItems){
            // Text is trimmed, so a field holding only spaces counts as empty. For example, fields
            // holding "abc" and "  " leave the button disabled.
            if (v.getText().toString().trim().equals("")){
                enabled = false;
            }
        }

        setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
