/*
 * Comment box limited to LIMIT_LETTER_ACCOUNT characters. A TextWatcher refreshes a
 * remaining-count tip on every change and shows a toast when the count reaches exactly zero.
 * validate rejects blank text, and sendMessage returns the text as typed.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.WidgetBaseLayout;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

public class TextFieldEvaluation extends WidgetBaseLayout {

    private static final int LIMIT_LETTER_ACCOUNT = 200;
    private EditText tv_field_evaluation;
    private TextView tv_tip;

    public TextFieldEvaluation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs initView to have run first, since the field is null before then.
     */
    public void setTextValue(String value) {
        tv_field_evaluation.setText(value);
    }

    @Override
    protected void initView() {
        tv_tip = (TextView) fv(R.id.widget_tv_evaluation_tip);
        tv_field_evaluation = (EditText) fv(R.id.widget_textfield_evaluation);
        tv_field_evaluation.setHint("写评论拿积分，积分可以抵扣保费。\n小新和其他小伙伴，需要你的建议哦!");
        tv_field_evaluation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With 150 characters entered the tip shows 50, and at 200 it shows 0 and the
                // toast appears. Above 200 the value is negative, so the tip keeps its last text.
                int letterCount = LIMIT_LETTER_ACCOUNT - tv_field_evaluation.getText().length();
                if (letterCount >= 0) {
                    tv_tip.setText(String.format("还可以输入%d个汉字", letterCount));
                }
                if (letterCount == 0) {
                    Toast.makeText(getContext(), "最多输入200个字符", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected boolean validate() {
        if (tv_field_evaluation.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "评价内容不能为空");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected <T> T sendMessage() {
        // Returns untrimmed text, although validate only checked the trimmed form.
        return (T) tv_field_evaluation.getText().toString();
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_widget_textfield_evaluation;
    }

}
