/*
 * Supplies the default cell views for SignCalendarView as TextViews. Header and ordinary day cells
 * show their content in fixed 80-by-80-pixel boxes. Selected and current-day cells show a fixed
 * label on a red background and are sized by their text. Only these two highlighted styles can
 * return the passed view, and only when it carries their own marker tag. hSpace and vSpace set the
 * gaps between cells.
 */
package com.teldeno.xyz.view.signcalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SignCalendarStyle implements ISignCalendarStyle {
    private Context context;

    public SignCalendarStyle(Context context) {
        this.context = context;
    }

    @Override
    public View weekStyle(String content, View convetView) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextSize(12f);
        // The size is in pixels; gennerMarginLayoutParam in SignCalendarView copies these params
        // and adds margins.
        textView.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public View normalStyle(String content, View convetView) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextSize(14f);
        textView.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public View selectedStyle(String content, View convetView) {
        // The marker tag set below identifies a view built by this method; any other view, or
        // null, leads to a fresh TextView.
        if (convetView != null && "selectedStyle".equals(convetView.getTag())) {
            return convetView;
        }
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.RED);
        // content is ignored, so every selected cell shows this same label.
        textView.setText("簽到");
        textView.setTextSize(12f);
        // No layout params are set here, so SignCalendarView gives this cell WRAP_CONTENT in both
        // directions.
        textView.setPadding(0, 0, 20, 0);
        textView.setTag("selectedStyle");
        return textView;
    }

    @Override
    public View currenDateStyle(String content, View convetView) {
        if (convetView != null && "currenDateStyle".equals(convetView.getTag())) {
            return convetView;
        }
        TextView textView = new TextView(context);
        textView.setTextSize(12f);
        textView.setPadding(0, 0, 20, 0);
        textView.setBackgroundColor(Color.RED);
        textView.setText("當前時間");
        textView.setTag("currenDateStyle");
        return textView;
    }

    @Override
    public int hSpace() {
        // SignCalendarView splits this value over both sides of a cell, 7 pixels per side after
        // integer division.
        return 15;
    }

    @Override
    public int vSpace() {
        return 15;
    }
}
