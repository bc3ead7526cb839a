package com.prirator.xyz.ui.general.dialog.commonmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * View 接口
 */
public interface ImenuView {

    /**
     * 获取点击区域id
     * @return
     */
    List<Integer> getClickIds();

    /**
     * 接受到点击
     * @param clickId
     * @param dialog
     */
    public void receiverClickView(int clickId, ImenuDialog dialog );

    /**
     * 创建rootview
     * @param context
     * @return
     */
    View createRootView(Context context);

    /**
     * 初始化动画
     * @param root
     * @param contentView
     */
    void startAnim(ViewGroup root, View contentView);

    /**
     * 结束动画
     * @param rootView
     * @param contentView
     * @param onDissmissLis
     */
    void endAnim(ViewGroup rootView, View contentView, OnDissmissLis onDissmissLis);

    /**
     * 显示View的位置
     * @return
     */
    int viewPosition();

    /**
     * endAnim must invoke this once its exit animation ends. CommonButtomMenuDialog only closes
     * its window from this callback.
     */
    interface OnDissmissLis {
        void dismiss();
    }
}
