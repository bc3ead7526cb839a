/*
 * Keeps RadioButtons mutually exclusive even when they sit inside nested child layouts of this
 * LinearLayout. Each view passed through addView is walked recursively, and every RadioButton
 * found gets the shared childListener. When a button turns on, setCheckedId unchecks the button
 * with the previous id, records the new id and notifies the listener. Buttons are found again with
 * findViewById, so each needs its own id inside the group.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的RadioGroup：子布局中任意层级的RadioButton互斥选中
 */
public class NestRadioGroup extends LinearLayout {

    /**
     * NO_ID until some button is checked; unchecking a button never resets it.
     */
    private int checkedId = View.NO_ID;
    /**
     * True only while setCheckedId unchecks the old button, so the resulting child callback
     * returns early.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private final CompoundButton.OnCheckedChangeListener childListener = (buttonView, isChecked) -> {
        // An uncheck is ignored, so only a button turning on changes the recorded id.
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        setCheckedId(buttonView.getId());
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Runs after super.addView so findViewById in setCheckedId can already reach the new
        // buttons; buttons added to a nested layout later are not bound.
        bindRadioButtons(child);
    }

    /**
     * 选中id对应的RadioButton
     */
    public void check(int id) {
        // Turning the button on goes through childListener, so the old one is unchecked and the
        // listener fires; an id that is not a RadioButton is ignored.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setCheckedId(int id) {
        // Example: with A recorded and B turned on, A is unchecked and B recorded; if B was
        // already recorded, nothing is unchecked but the listener still fires.
        if (checkedId != View.NO_ID && checkedId != id) {
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            // A button checked already in XML is recorded while binding, which also unchecks an
            // earlier recorded button and fires the listener.
            if (((RadioButton) view).isChecked()) {
                setCheckedId(view.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }
}
