/*
 * Callback invoked when an animation finishes.
 */
package com.teldeno.xyz.function.animation;

/**
 * description：动画过渡回调函数
 */
public interface IAnimCallback {
    void end();
}
