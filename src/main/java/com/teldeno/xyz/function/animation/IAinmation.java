/*
 * Base for view animations. Subclasses implement startAnim and resetAnim on a target view and
 * report completion through the start and end callbacks. These may be null, and they are read only
 * when an animation ends.
 */
package com.teldeno.xyz.function.animation;

import android.view.View;

/**
 * description：动画处理父类
 */
public abstract class IAinmation {

    //启动动画和销毁动画回调函数，用于对于动画的时间协调处理
    private IAnimCallback startCallback, endCallback;

    public IAinmation() {

    }

    public void setStartCallback(IAnimCallback callback) {
        this.startCallback = callback;
    }

    public void setEndCallback(IAnimCallback callback) {
        this.endCallback = callback;
    }

    public abstract void startAnim(View target);

    public abstract void resetAnim(View target);

    public IAnimCallback getStartCallback() {
        return startCallback;
    }

    public IAnimCallback getEndCallback() {
        return endCallback;
    }

}
