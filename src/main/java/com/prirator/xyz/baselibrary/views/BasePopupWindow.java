/*
 * Shows a full-screen PopupWindow with an optional title, a content text and up to two buttons,
 * anchored at the bottom of a given view. The popup layout is inflated from the activity that
 * ActivityRegisterUtil reports as current and is filled from the fields the chained setters set.
 * It is built only on the first show(), and later calls show the same popup again. Before the
 * first show(), hidden() does nothing and isShowing() reports false, because both ask the
 * PopupWindow itself.
 */
package com.prirator.xyz.baselibrary.views;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;

/**
 * 基本样式的PopupWindow
 * 功能：1.显示标题（默认不显示）；2.显示文本内容；3.显示1至2个按钮（2.重要程度）；
 */
public class BasePopupWindow {

    /**
     * 标题文本
     */
    private String messageTitle;

    /**
     * 文本内容
     */
    private String messageContent;

    /**
     * 按钮一的的文本
     */
    private String buttonOneText;

    /**
     * 按钮二的文本
     */
    private String buttonTwoText;

    /**
     * 按钮一的回调方法
     */
    private BasePopupWindowButtonCallBack buttonOneCallBack;

    /**
     * 按钮二的回调方法
     */
    private BasePopupWindowButtonCallBack buttonTwoCallBack;

    /**
     * Anchor for showAtLocation, which places the popup in this view's window; the popup is not
     * inflated into this view.
     */
    private View rootView;

    private PopupWindow popupWindow;

    /**
     * 构造方法
     */
    public BasePopupWindow(View rootView) {
        this.rootView = rootView;
    }

    public void show() {
        // Content is applied only while the popup is built, so texts set after the first show()
        // are ignored. Callbacks are read at click time and can still change.
        if (null == popupWindow) {
            // 整个popup的View
            View popupLayout = LayoutInflater.from(ActivityRegisterUtil.getCurrentActivity()).inflate(R.layout.base_popup_layout, null);

            // 四个元素的View
            TextView tvDialogTitle = popupLayout.findViewById(R.id.dialog_title);
            TextView tvDialogContent = popupLayout.findViewById(R.id.dialog_context);
            Button buttonOne = popupLayout.findViewById(R.id.dialog_button_one);
            Button buttonTwo = popupLayout.findViewById(R.id.dialog_button_two);
            View slideLine = popupLayout.findViewById(R.id.slide_line);

            // 1.标题文本
            if (!TextUtils.isEmpty(messageTitle)) {
                tvDialogTitle.setVisibility(View.VISIBLE);
                tvDialogTitle.setText(messageTitle);
            }

            // 2.内容文本
            tvDialogContent.setText(TextUtils.isEmpty(messageContent) ? "请设置文本内容" : messageContent);

            // 3.左按钮
            if (!TextUtils.isEmpty(buttonOneText)) {
                buttonOne.setText(buttonOneText);
                // A click only forwards to the callback, if one is set; the popup stays open until
                // hidden() is called.
                buttonOne.setOnClickListener(view -> {
                    if (null != buttonOneCallBack) {
                        buttonOneCallBack.onClick(view);
                    }
                });
            } else {
                // Hiding either button also hides slide_line, which stays only when both buttons
                // are visible.
                buttonOne.setVisibility(View.GONE);
                slideLine.setVisibility(View.GONE);
            }

            // 4.右按钮
            if (!TextUtils.isEmpty(buttonTwoText)) {
                buttonTwo.setText(buttonTwoText);
                buttonTwo.setOnClickListener(view -> {
                    if (null != buttonTwoCallBack) {
                        buttonTwoCallBack.onClick(view);
                    }
                });
            } else {
                buttonTwo.setVisibility(View.GONE);
                slideLine.setVisibility(View.GONE);
            }

            // Passing true makes the popup focusable, and MATCH_PARENT in both directions makes it
            // fill the window.
            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(false);
            // Gravity.BOTTOM with offsets 0,0 places the popup against the bottom edge.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hidden() {
        // Does nothing before the first show() or when the popup is already dismissed.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public BasePopupWindow setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
        return this;
    }

    public BasePopupWindow setMessageContent(String messageContent) {
        this.messageContent = messageContent;
        return this;
    }

    public BasePopupWindow setButtonOneText(String buttonOneText) {
        this.buttonOneText = buttonOneText;
        return this;
    }

    public BasePopupWindow setButtonTwoText(String buttonTwoText) {
        this.buttonTwoText = buttonTwoText;
        return this;
    }

    public BasePopupWindow setButtonOneCallBack(BasePopupWindowButtonCallBack buttonOneCallBack) {
        this.buttonOneCallBack = buttonOneCallBack;
        return this;
    }

    public BasePopupWindow setButtonTwoCallBack(BasePopupWindowButtonCallBack buttonTwoCallBack) {
        this.buttonTwoCallBack = buttonTwoCallBack;
        return this;
    }

    public boolean isShowing() {
        if (null != popupWindow && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    public interface BasePopupWindowButtonCallBack {
        /**
         * 按钮单击事件
         * @param view 需要处理事件的按钮
         */
        void onClick(View view);
    }
}
