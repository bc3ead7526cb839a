/*
 * Contract for one row of the gift confirmation dialog: the row supplies its view, reports whether
 * its input is complete, tells a registered listener when that may have changed, and adds its
 * values to request parameters.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.interfaces;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public interface IGoodDetailConfirmItem {
    /**
     * 判断本组件是否满足条件
     *
     * @return
     */
    boolean isJudgeSucess();

    /**
     * 提供外部判断的回调
     *
     * @param onJudgeResultChange
     */
    void registerJudgeResultChange(OnJudgeResultChange onJudgeResultChange);

    /**
     * 获取本组件对应的View
     *
     * @param parent
     * @return
     */
    View getItemView(ViewGroup parent);

    /**
     * 构建参数
     *
     * @param requestParams
     */
    void buildParam(HashMap<String, String> requestParams);
}
