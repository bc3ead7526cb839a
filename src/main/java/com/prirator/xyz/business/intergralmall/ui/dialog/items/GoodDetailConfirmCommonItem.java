/*
 * Confirmation row with a title and a free-text input for one gift option, identified by a key and
 * a position index. The view is inflated once. Every text change rechecks completeness and reports
 * it to the registered listener, so registerJudgeResultChange must be called before the user
 * types. The row is complete only when the input is non-empty. buildParam writes the value under
 * the plain key and also as an indexed giftItems entry.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.items;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.OnJudgeResultChange;

import java.util.HashMap;
import java.util.Locale;

public class GoodDetailConfirmCommonItem implements IGoodDetailConfirmItem {
    private Context context;
    private final String key;
    private final String name;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 显示
     */
    private TextView tv_key;
    /**
     * 输入
     */
    private EditText et_value;
    /**
     * 回调提供者
     */
    private OnJudgeResultChange onJudgeResultChange;
    /**
     * 角标
     */
    private int index;

    public GoodDetailConfirmCommonItem(Context context, String key, String name, int index) {
        this.context = context;
        this.key = key;
        this.name = name;
        this.index = index;
    }

    @Override
    public boolean isJudgeSucess() {
        // Before getItemView has run there is no input field, so the row counts as incomplete.
        if (et_value == null) {
            return false;
        }
        String value = et_value.getText().toString();
        return !TextUtils.isEmpty(value);
    }

    @Override
    public void registerJudgeResultChange(OnJudgeResultChange onJudgeResultChange) {
        this.onJudgeResultChange = onJudgeResultChange;
    }

    @Override
    public View getItemView(ViewGroup parent) {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.im_goodconfirm_common_item, parent, false);
            tv_key = rootView.findViewById(R.id.tv_item_title);
            et_value = rootView.findViewById(R.id.et_item_value);
            et_value.addTextChangedListener(textWatcher);
            tv_key.setText(name);
        }
        return rootView;
    }

    /**
     * This is a field initializer, so the watcher exists before getItemView attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onJudgeResultChange.change(GoodDetailConfirmCommonItem.this.isJudgeSucess());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The view must be inflated first, because the input field is read directly. Example: key
     * size, index 2 and text 3 give size=3, giftItems[2].itemKey=size and giftItems[2].itemNum=3.
     * An empty input is written as an empty value.
     */
    @Override
    public void buildParam(HashMap<String, String> requestParams) {
        requestParams.put(key, et_value.getText().toString());
        requestParams.put(String.format(Locale.getDefault(), "giftItems[%d].itemKey", index), key);
        requestParams.put(String.format(Locale.getDefault(), "giftItems[%d].itemNum", index), et_value.getText().toString());
    }
}
