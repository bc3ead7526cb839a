/*
 * Makes the status bar of an activity or dialog transparent, switches it to dark icons, and keeps
 * page content usable under a transparent bar. fitsSystemWindows pads the first child of the
 * content frame and registers a global-layout listener that shrinks that child to the visible area
 * when the soft keyboard takes more than a quarter of the window. The child and listener live in
 * static fields, so only one page is tracked at a time and releaseReference must run before that
 * page goes away.
 */
package com.prirator.xyz.baselibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏：透明与浅色模式（深色文字）
 */
public class StatusBarHelper {

    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and asking the window to draw bar backgrounds are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORing into the current flags keeps any other system UI flags already set on the decor
        // view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void translucent(Dialog dialog) {
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarLightMode(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 页面内容；fitsSystemWindows之后到releaseReference之前有值
     */
    private static View contentChild;
    private static ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * 透明状态栏下内容让出状态栏，并在软键盘弹出时把内容缩到键盘之上(透明状态栏下adjustResize不起作用)。
     * 用完以releaseReference释放
     */
    public static void fitsSystemWindows(Activity activity) {
        // Dropping an earlier registration first keeps a second call from leaving the previous
        // page's listener attached.
        releaseReference();
        FrameLayout content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        // With an empty content frame nothing is registered, and the static fields stay null after
        // the release above.
        if (child == null) {
            return;
        }
        child.setFitsSystemWindows(true);
        contentChild = child;
        keyboardListener = () -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            int rootHeight = child.getRootView().getHeight();
            // 可见区域比整个窗口少了四分之一以上时，认为软键盘弹出
            int keyboardHeight = rootHeight - visible.bottom;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Example: root 2000 px and visible bottom 1200 give keyboardHeight 800 > 500, so the
            // child is sized to 1200 px; once the keyboard closes the height returns to
            // MATCH_PARENT.
            int height = keyboardHeight > rootHeight / 4 ? visible.bottom : ViewGroup.LayoutParams.MATCH_PARENT;
            // Changing the height only when it differs avoids requesting a new layout, and so
            // another call of this listener, on every layout pass.
            if (params.height != height) {
                params.height = height;
                child.requestLayout();
            }
        };
        child.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public static void releaseReference() {
        if (contentChild != null) {
            // The listener is removed from the observer of the same child it was added to; a null
            // child means nothing is registered.
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        contentChild = null;
        keyboardListener = null;
    }
}
