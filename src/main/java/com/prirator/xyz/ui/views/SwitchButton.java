/*
 * A Button that flips between an open and a closed background image on each click, and can restore
 * its state from the "setting" SharedPreferences, keyed by its view id. The two-argument
 * constructor reads the unprefixed attributes isSwitch and openRecord. It turns openRecord off for
 * views without a positive id, and when recording is on, a stored value overrides the attribute.
 * onAttachedToWindow applies the image and installs the listener that flips, notifies OnSwitch and
 * writes the new state.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.Button;

import com.prirator.xyz.R;

/**
 * 带有记录开关的控件，目前支持一个界面唯一列一个开关按钮。
 */
public class SwitchButton extends Button {

    private boolean isSwitch;
    private OnSwitch onSwitch;

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setOnSwitch(OnSwitch onSwitch) {
        this.onSwitch = onSwitch;
    }

    public SwitchButton(Context context) {
        super(context);
    }

    private boolean openRecord;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null namespace reads the attributes without a namespace prefix; attrs itself must not
        // be null here.
        isSwitch = attrs.getAttributeBooleanValue(null, "isSwitch", false);
        openRecord = attrs.getAttributeBooleanValue(null, "openRecord", false);
        // Without a positive id there is no stable preference key, so recording is turned off.
        if (getId() <= 0) {
            openRecord = false;
        }
        if (openRecord)
            isSwitch = getIsSwitchFromLocal(isSwitch);

    }

    private boolean getIsSwitchFromLocal(boolean isSwitch) {
        SharedPreferences preferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // The key is the id written as a decimal string, and the attribute value is the fallback
        // when nothing is stored.
        return preferences.getBoolean("" + getId(), isSwitch);
    }

    private void saveSwitchToLoacal(boolean isSwitch) {
        SharedPreferences preferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("" + getId(), isSwitch);
        editor.apply();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setSwitchStateView(isSwitch);
        setOnClickListener(v -> {
            ((SwitchButton) v).setSwitchStateView(isSwitch = !isSwitch);
            if (onSwitch != null)
                onSwitch.switchState(isSwitch);
            saveSwitchToLoacal(isSwitch);
        });
    }

    public void setSwitchStateView(boolean isOpen) {
        setBackgroundResource(isOpen ? R.mipmap.ic_order_confirm_price_open : R.mipmap.ic_order_confirm_price_close);
        this.isSwitch = isOpen;
    }

    public interface OnSwitch {
        void switchState(boolean isOpen);
    }
}
