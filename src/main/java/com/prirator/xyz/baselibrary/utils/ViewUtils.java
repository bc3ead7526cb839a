package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 1dp对应的像素数
     */
    public static int getUnitDp() {
        return (int) (Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 页面内容是否从状态栏下开始绘制（沉浸式状态栏，Android 5.0起）
     */
    public static boolean isContairStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 在view中查找控件
     */
    public static <T extends View> T fv(int id, View view) {
        return view.findViewById(id);
    }

    /**
     * 设置宽高（像素），传null的一边保持不变
     */
    public static void setLayoutWH(Integer width, Integer height, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != null)
            lp.width = width;
        if (height != null)
            lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 设置TextView的图标，position：0左 1上 2右 3下，其余位置清空
     */
    public static void setTextViewDrawable(TextView textView, int resId, int position) {
        Drawable drawable = textView.getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
