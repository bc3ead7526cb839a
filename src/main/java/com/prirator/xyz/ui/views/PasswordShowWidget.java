/*
 * A layout widget for entering a payment password, with a button that toggles between masked and
 * plain text. The base layout is given the layout resource, calls initView to look up the edit box
 * and button, and calls initData to wire the toggle. validate checks the entry and shows a toast
 * for the first rule it breaks, and sendMessage returns the entry.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.WidgetBaseLayout;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

import java.util.regex.Pattern;

public class PasswordShowWidget extends WidgetBaseLayout {

    private EditText et_password;
    private Button bt_password;

    public PasswordShowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getResourceId() {
        return R.layout.view_widget_common_password;
    }

    @Override
    protected void initView() {
        et_password = (EditText) fv(R.id.view_widget_password_edit);
        bt_password = (Button) fv(R.id.view_widget_password_show);
    }


    @Override
    protected void initData() {
        bt_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag holds whether the password is currently shown. A null tag
                // counts as hidden, so the first click reveals the text and relabels the button
                // with "隐藏".
                if (bt_password.getTag() != null && (Boolean) bt_password.getTag()) {
                    PasswordShowWidget.this.et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    bt_password.setTag(false);
                    bt_password.setText("显示");
                } else {
                    PasswordShowWidget.this.et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    bt_password.setTag(true);
                    bt_password.setText("隐藏");
                }
                // Keeps the caret after the last character once the transformation has changed.
                moveCursorToRight();
            }
        });
    }

    @Override
    protected boolean validate() {
        // Leading and trailing spaces are trimmed before every check, so an entry of only spaces
        // fails as empty.
        String inputMsg = et_password.getText().toString().trim();
        if (inputMsg.equals("")) {
            ToastUtil.showToast(getContext(), "请输入支付密码");
            return false;
        }
        // Lengths are counted after trimming, and both 6 and 20 are accepted.
        if (inputMsg.length() > 20 || inputMsg.length() < 6) {
            ToastUtil.showToast(getContext(), "请确认密码长度为6-20位");
            return false;
        }
        if (ParsePepeatNum(inputMsg)) {
            ToastUtil.showToast(getContext(), "密码不能设置为相同或连续的字符");
            return false;
        }
        return true;
    }

    @Override
    protected <T> T sendMessage() {
        String passwprd = et_password.getText().toString().trim();
        // Unchecked cast, so callers must ask for a String.
        return (T) passwprd;
    }

    private void moveCursorToRight() {
        Editable etable = et_password.getText();
        Selection.setSelection(etable, etable.length());
    }

    // 判断是否整串都是同一个字符
    private boolean ParsePepeatNum(String val) {
        // For "aaaaaa" the pattern is (\w)\1{5}, which matches only when every character equals
        // the first. Only letters, digits and underscores can match, so a run like "!!!!!!"
        // passes.
        String regex = "(\\w)\\1{" + (val.length() - 1) + "}";
        return Pattern.matches(regex, val);
    }
}
