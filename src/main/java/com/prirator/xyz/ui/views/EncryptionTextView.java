/*
 * TextView that masks an ID card number, phone number or email on the first setText, chosen by the
 * encryptionType layout attribute, while getText returns the unmasked text. Later setText calls
 * show the text as given until setFirstEncryption(true) re-arms masking; getShowText returns what
 * is on screen.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirator.xyz.baselibrary.utils.StringUtils;

/**
 * 自定义加密快速展示
 *      通过布局属性encryptionType指定加密类型，首次设置文字时自动加密展示
 */
public class EncryptionTextView extends androidx.appcompat.widget.AppCompatTextView {

    private boolean isFirstEncryption = true;
    private String encryptionType;
    /**
     * Last text passed to setText, unmasked.
     */
    private String origalContent;

    public EncryptionTextView(Context context) {
        super(context);
    }

    public EncryptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        encryptionType = attrs.getAttributeValue(null,"encryptionType");
    }

    public EncryptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        encryptionType = attrs.getAttributeValue(null,"encryptionType");
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null text is treated as empty. The unmasked text is always kept so that getText returns it
        // while the screen shows the masked form.
        if (text == null) text = "";
        origalContent = text.toString();
        if (!isFirstEncryption){
            super.setText(origalContent, type);
            return;
        }
        String encryptionValue = text.toString();
        // Any other or missing encryptionType shows the text unchanged but still uses up the
        // first-time masking.
        if ("idcard".equals(encryptionType)){
            encryptionValue = StringUtils.encryptionString(encryptionValue,StringUtils.EncryptionType.IdCard);
        }else if ("phoneNum".equals(encryptionType)){
            encryptionValue = StringUtils.encryptionString(encryptionValue,StringUtils.EncryptionType.Moblie);
        }else if ("email".equals(encryptionType)){
            encryptionValue = StringUtils.encryptionString(encryptionValue,StringUtils.EncryptionType.Email);
        }
        super.setText(encryptionValue, type);
        // Cleared after every first set, so each re-arm masks exactly one later setText.
        isFirstEncryption = false;
    }

    @Override
    public CharSequence getText() {
        // Falls back to the displayed text while StringUtils.isNull accepts the stored original.
        if (StringUtils.isNull(origalContent)){
            return getShowText();
        }
        return origalContent;
    }

    public void setFirstEncryption(boolean firstEncryption) {
        isFirstEncryption = firstEncryption;
    }

    public CharSequence getShowText(){
        return super.getText();
    }
}
