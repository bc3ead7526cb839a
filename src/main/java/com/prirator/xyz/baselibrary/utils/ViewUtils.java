/*
 * View and size helpers: dp and sp to pixel conversion, screen size, layout-param edits, scaling a
 * bitmap to screen width, clearing images across a view tree, and compound-drawable setup. The
 * conversions add 0.5 before truncating so they round to the nearest pixel. Screen sizes come from
 * Resources.getSystem() and so describe the whole display, whatever the calling context.
 */
package com.prirator.xyz.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 16 dp at density 2.625 gives 42.0 + 0.5, truncated to 42.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 1dp 的像素数
     */
    public static int getUnitDp() {
        // At density 2.625 this returns 3, so one dp is rounded to a whole pixel count.
        return (int) (Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so sp values follow it while dp
        // values do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 当前界面是否显示状态栏（窗口不是全屏）：此时视图的全局坐标包含状态栏的高度
     */
    public static boolean isContairStatusBar() {
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        // With no current activity the answer defaults to true, so the status bar is assumed to be
        // shown.
        return activity == null
                || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * 设置视图宽高，为null的一项不变
     */
    public static void setLayoutWH(Integer width, Integer height, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet given layout params is left unchanged.
        if (lp == null) {
            return;
        }
        if (width != null) {
            lp.width = width;
        }
        if (height != null) {
            lp.height = height;
        }
        // Setting the params back makes the view request a new layout; editing the fields alone
        // would not.
        view.setLayoutParams(lp);
    }

    /**
     * 缩放到屏幕宽度（保持宽高比）；比屏幕窄的图只在 enlarge 为true时放大
     */
    public static Bitmap getScreenWidthBitMap(Bitmap bitmap, boolean enlarge) {
        return getScreenWidthBitMap(bitmap, enlarge, true);
    }

    /**
     * 同上；比屏幕宽的图只在 narrow 为true时缩小。不需缩放时返回原图
     */
    public static Bitmap getScreenWidthBitMap(Bitmap bitmap, boolean enlarge, boolean narrow) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int screenWidth = getScreenWidth();
        int width = bitmap.getWidth();
        // Example: screen 1080 and a bitmap 720 wide with enlarge false returns the original; with
        // enlarge true it scales up. Equal widths are never rescaled.
        if ((width < screenWidth && !enlarge) || (width > screenWidth && !narrow) || width == screenWidth) {
            return bitmap;
        }
        // Multiplying in long before dividing avoids int overflow and keeps the aspect ratio:
        // 2160x3840 scaled to width 1080 gives height 1920. Math.max keeps a very flat image at
        // least 1 px high, since createScaledBitmap needs positive sizes.
        int height = Math.max(1, (int) ((long) bitmap.getHeight() * screenWidth / width));
        // The source bitmap is not recycled here; the caller still owns it.
        return Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
    }

    /**
     * 清除视图树里所有ImageView的图片
     */
    public static void releaseAllBitmapFromImageView(View view) {
        // Recursion goes depth first through every ViewGroup; a null view matches neither branch
        // and is ignored.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseAllBitmapFromImageView(group.getChildAt(i));
            }
        }
    }

    /**
     * 给文字设置一个图标，position：0 左，1 上，2 右，3 下
     */
    public static void setTextViewDrawable(TextView textView, int resId, int position) {
        Drawable drawable = textView.getResources().getDrawable(resId);
        // setCompoundDrawables, unlike the intrinsic-bounds variant, needs bounds set first or the
        // drawable has zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = new Drawable[4];
        // Only the chosen side gets the drawable and the others are null, so drawables on other
        // sides are removed; a position outside 0 to 3 throws.
        drawables[position] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 在parent里按id找视图
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T fv(int id, View parent) {
        return (T) parent.findViewById(id);
    }

    /**
     * 视图宽为width，高按 scaleWidth:scaleHeight 的比例
     */
    public static void keepViewScale(View view, int width, int scaleWidth, int scaleHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Integer division truncates: width 100 at 16:9 gives height 56. scaleWidth must not
            // be zero.
            lp = new ViewGroup.LayoutParams(width, width * scaleHeight / scaleWidth);
        } else {
            lp.width = width;
            lp.height = width * scaleHeight / scaleWidth;
        }
        view.setLayoutParams(lp);
    }
}
