/*
 * Controls a page header's parts: the title, the left button, a customer-service button and a
 * right button with text, image and click handler.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

/**
 *     desc   : 用于控制head 部分按照业务需要的显示形式
 */
public interface IHeadView {

    //设置标题
    void setTitle(String title);

    //设置左边的按钮
    void setLeftButtonView(Button view);

    //设置左边按钮的图像
    void setLeftButtonViewStyle(Drawable left);

    /**
     * Toggles the customer-service button that setCustomerBuriedPoint tags.
     */
    void showCustomer(boolean show);

    /**
     * Toggles the left button that setLeftButtonView supplies.
     */
    void showLeftBtn(boolean show);

    //设置客服按钮的埋点信息
    void setCustomerBuriedPoint(String pageName, String eventName);

    //设置右边按钮的文字、左侧图片和点击事件
    void setRightBtnTxtDrawableLeftAndHandlerClickMethodName(String txt, int drawable, View.OnClickListener onClickListener);

    /**
     * Same as the int overload, but the left image comes as a Drawable.
     */
    void setRightBtnTxtDrawableLeftAndHandlerClickMethodName(String txt, Drawable drawable, View.OnClickListener onClickListener);
}
