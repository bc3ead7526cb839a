/*
 * Recolours part of a TextView's current text by wrapping it in a SpannableString with a
 * foreground colour span and setting it back.
 */
package com.prirator.xyz.baselibrary.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * TextView文字的部分着色
 */
public class TextviewUtils {
    /**
     * 把[start, end)之间的文字改成color色
     *
     * @param color 如 "#F75730"
     */
    public static void changetext(TextView textView, int start, int end, String color) {
        SpannableString text = new SpannableString(textView.getText());
        // parseColor throws on a malformed colour string, and setSpan throws if start or end lies
        // outside the text.
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
