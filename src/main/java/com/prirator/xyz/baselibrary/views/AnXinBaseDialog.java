/*
 * Builds a full-screen message dialog on a SpringDiaLog from an optional title, a content text and
 * up to two buttons, each with its own click callback. Callers chain the setters and then call
 * show(). The first show() inflates and fills the layout and creates the SpringDiaLog, and later
 * calls redisplay that same view. hidden() closes the dialog, and isShowing() reports a flag that
 * only those two methods set.
 */
package com.prirator.xyz.baselibrary.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.R;
import com.newland.springdialog.SpringDiaLog;

/**
 * 基本样式的Dialog
 * 功能：1.显示标题（默认不显示）；2.显示文本内容；3.显示1至2个按钮（2.重要程度）；
 */
public class AnXinBaseDialog {
    /**
     * Activity used to inflate the layout, create the SpringDiaLog and look up the display size.
     */
    private Activity context;
    private boolean isShowing;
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
    private BaseDialogButtonCallBack buttonOneCallBack;

    /**
     * 按钮二的回调方法
     */
    private BaseDialogButtonCallBack buttonTwoCallBack;

    private View rootView;

    /**
     * Created on the first show() and reused afterwards; hidden() closes it.
     */
    private SpringDiaLog springDiaLog;

    /**
     * 默认构造方法
     */
    public AnXinBaseDialog(Activity activity) {
        setContext(activity);
    }

    public void show() {
        // Text and visibility are applied only here, so texts set after the first show() have no
        // effect. Callbacks set later still work, because the listeners read the callback fields
        // at click time.
        if (null == rootView) {
            // 整个dialog的View
            rootView = LayoutInflater.from(context).inflate(R.layout.anxin_base_dialog_view, null);

            // 四个元素的View
            TextView tvDialogTitle = rootView.findViewById(R.id.dialog_title);
            TextView tvDialogContent = rootView.findViewById(R.id.dialog_context);
            Button buttonOne = rootView.findViewById(R.id.dialog_button_one);
            Button buttonTwo = rootView.findViewById(R.id.dialog_button_two);
            View slideLine = rootView.findViewById(R.id.slide_line);

            // 1.标题文本
            if (!TextUtils.isEmpty(messageTitle)) {
                // The title is made visible only when it is non-empty; otherwise it keeps the
                // visibility declared in the layout.
                tvDialogTitle.setVisibility(View.VISIBLE);
                tvDialogTitle.setText(messageTitle);
            }

            // 2.内容文本
            tvDialogContent.setText(TextUtils.isEmpty(messageContent) ? "请设置文本内容" : messageContent);

            // 3.左按钮
            if (!TextUtils.isEmpty(buttonOneText)) {
                buttonOne.setText(buttonOneText);
                // A click only forwards to the callback, if one is set. The dialog is not closed
                // here, so a callback that should dismiss it must call hidden().
                buttonOne.setOnClickListener(view -> {
                    if (null != buttonOneCallBack) {
                        buttonOneCallBack.onClick(view);
                    }
                });
            } else {
                // An empty text for either button also hides slide_line, so slide_line stays only
                // when both buttons show.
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
        }

        if (null == springDiaLog) {
            springDiaLog = new SpringDiaLog(context, rootView);
            // The content view is sized to the full display, for example 1080 by 2340 on such a
            // screen. It cannot be cancelled by touching outside, and it shows no close button or
            // animation.
            springDiaLog.setShowCloseButton(false)
                    .setContentViewHeight(getWindowHeight(context))
                    .setContentViewWidth(getWindowWidth(context))
                    .setCanceledOnTouchOutside(false)
                    .setUseAnimation(false)
                    .show();
        } else {
            // Later calls redisplay the existing dialog with the size and options from its first
            // show().
            springDiaLog.show();
        }

        isShowing = true;
    }

    public void hidden() {
        // Needs a prior show(), since springDiaLog is only created there.
        springDiaLog.close();
        isShowing = false;
    }

    public static int getWindowHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight(); //获取屏幕分辨率——高
    }

    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth(); //获取屏幕分辨率——宽
    }

    /**
     * Setters return this for chaining and take effect only if called before the first show().
     */
    public AnXinBaseDialog setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
        return this;
    }

    public AnXinBaseDialog setMessageContent(String messageContent) {
        this.messageContent = messageContent;
        return this;
    }

    public AnXinBaseDialog setButtonOneText(String buttonOneText) {
        this.buttonOneText = buttonOneText;
        return this;
    }

    public AnXinBaseDialog setButtonTwoText(String buttonTwoText) {
        this.buttonTwoText = buttonTwoText;
        return this;
    }

    public AnXinBaseDialog setButtonOneCallBack(BaseDialogButtonCallBack buttonOneCallBack) {
        this.buttonOneCallBack = buttonOneCallBack;
        return this;
    }

    public AnXinBaseDialog setButtonTwoCallBack(BaseDialogButtonCallBack buttonTwoCallBack) {
        this.buttonTwoCallBack = buttonTwoCallBack;
        return this;
    }

    /**
     * Reflects only the last show() or hidden() call made through this class.
     */
    public boolean isShowing() {
        return isShowing;
    }

    // ********************************************************** Setters **********************************************************
    private void setContext(Activity context) {
        this.context = context;
    }

    public interface BaseDialogButtonCallBack {
        /**
         * 按钮单击事件
         * @param view 需要处理事件的按钮
         */
        void onClick(View view);
    }
}
