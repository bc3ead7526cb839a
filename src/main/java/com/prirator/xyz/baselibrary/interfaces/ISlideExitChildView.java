/*
 * Asked for each touch event whether a child view takes over the slide-exit gesture.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.view.MotionEvent;

/**
 * Description: 内部空间遮盖了滑动退出事件
 */
public interface ISlideExitChildView {
    boolean intercept(MotionEvent ev);
}
