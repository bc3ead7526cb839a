/*
 * Turns sliding exit on or off, or applies it to a given Window with a needTrim flag.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.view.Window;

import com.prirator.xyz.baselibrary.IService;

public interface ISlideExit extends IService {
    void openSlidingExit();
    void closeSlidingExit();
    void openSlidingExitToWindow(Window window, boolean needTrim);
}
