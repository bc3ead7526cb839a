/*
 * Error page view that inflates its own layout into itself, with a back button that closes the
 * hosting activity. Message, tip and button visibility are kept in fields, so callers set them
 * through setMsg and hideBtn and then call reloadView to apply them.
 */
package com.prirator.xyz.baselibrary.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.R;

/**
 * 错误提示页：提示文本、补充说明和返回按钮
 * setMsg、hideBtn 只记下内容，reloadView 时才显示到界面上
 */
public class ErrorView extends FrameLayout {
    private String msg;
    private String tip;
    private boolean btnHidden;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_error_view, this, true);
        // 返回按钮关闭所在页面
        findViewById(R.id.bt_error_back).setOnClickListener(v -> {
            // Only a context that is itself an Activity is finished; with any other context the
            // button does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * @param msg 提示文本
     * @param tip 补充说明，为空时不显示
     */
    public void setMsg(String msg, String tip) {
        this.msg = msg;
        this.tip = tip;
    }

    public void hideBtn(boolean hide) {
        this.btnHidden = hide;
    }

    public void reloadView() {
        ((TextView) findViewById(R.id.tv_error_msg)).setText(msg);
        TextView tvTip = findViewById(R.id.tv_error_tip);
        tvTip.setText(tip);
        // TextUtils.isEmpty treats null and "" alike, so either hides the tip row; a
        // whitespace-only tip is still shown.
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        findViewById(R.id.bt_error_back).setVisibility(btnHidden ? View.GONE : View.VISIBLE);
    }
}
