/*
 * Hides a set of views while a watched text field holds one of the given card types, and shows
 * them for any other text. The constructor looks the views up once. onMonitor stores the card
 * types and registers this object as the field's watcher, so afterTextChanged checks each edit
 * against that list.
 */
package com.prirator.xyz.ui.usercenter.userinfo;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonitorCardType implements TextWatcher {
    private List<String> waitCardType;
    private List<View> views = new ArrayList<>();

    public MonitorCardType(Activity activity, int... ids) {
        for (int id : ids) {
            views.add(activity.findViewById(id));
        }
    }

    /**
     * 监听文字改变事件
     */
    public void onMonitor(TextView textView, String... cardType) {
        // Each onMonitor call replaces the list, so every field watched by one instance uses the
        // types from the last call.
        waitCardType = Arrays.asList(cardType);
        textView.addTextChangedListener(this);
    }

    public void onMonitor(EditText editText, String... cardType) {
        waitCardType = Arrays.asList(cardType);
        editText.addTextChangedListener(this);
    }

    /**
     * 隐藏或者显示监听的视图
     *
     * @param visible
     */
    private void controlBirthAndSexByCardType(boolean visible) {
        for (View view : views) {
            if(visible) view.setVisibility(View.VISIBLE);
            else        view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding spaces are trimmed, and the match is exact and case-sensitive.
        if(waitCardType.contains(s.toString().trim())) {
            controlBirthAndSexByCardType(false);
        }else {
            controlBirthAndSexByCardType(true);
        }
    }
}
