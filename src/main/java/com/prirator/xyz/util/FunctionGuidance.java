/*
 * Shows one-time tip images next to a given view, each identified by a tag. toGuidance builds an
 * instance, and the constructor reads from SharedPreferences whether that tag was already
 * dismissed. After a 400 ms delay, the view's on-screen rectangle is measured and, if the tip is
 * still due, a full-screen GuidanceDialog places the scaled image at one corner of that rectangle.
 * All showing dialogs are kept in the static dialogs list. Tapping any one of them dismisses every
 * dialog. Each dismissal stores false for its tag, so the tip never returns, and calls the owning
 * instance's listener.
 */
package com.prirator.xyz.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.external.wlistview.util.Util;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：功能引导，用于首次安装使用时候的使用技巧描述
 * </pre>
 */
public class FunctionGuidance {

    /**
     * SHAREPRENCE key
     */
    private final static String GUIDANCE_SHAREPRENCE_KEY = "guidance_key";

    /**
     * 显示引导的图片资源
     */
    private final int showImageID;

    /**
     * 引导图的标记，用于区分是哪一张图
     */
    private final String tag;

    /**
     * 用于计算引导图显示位置
     */
    private Rect r;
    /**
     * 是否显示引导
     */
    private boolean isShowGuidance = true;

    /**
     * 引导所指向的控件
     */
    private final View guidanceView;

    /**
     * 引导被点击，消失监听
     */
    public interface OnGuidanceDismissListener {

        void onDissmiss();

    }

    /**
     * 引导被点击，消失监听
     */
    private OnGuidanceDismissListener onGuidanceDismissListener;

    /**
     * dialogs，用于统一关闭所有引导dialog
     */
    public static List<GuidanceDialog> dialogs = new ArrayList<GuidanceDialog>();

    /**
     * 标记方位
     */
    public enum TopPointType {
        /**
         * 标记的方向，左上，右上，左下，右下
         */
        TOP_LEFT, TOP_RIGHT, BUTTOM_LEFT, BUTTOM_RIGHT
    }

    /**
     * 功能引导
     *
     * @param guidanceView //标记控件
     * @param tag          类型
     * @param showImageID  显示图片ID
     * @param type         引导点相对控件的位置
     * @param x            绘制区域x轴偏移
     * @param y            绘制区域y轴偏移
     */
    public static FunctionGuidance toGuidance(View guidanceView, String tag, int showImageID, TopPointType type, int x, int y) {

        // x and y are given in dp and converted to pixels here. The returned instance can still
        // take a listener, because the dialog is created later and dismiss reads the listener
        // field at dismiss time.
        return new FunctionGuidance(guidanceView, tag, showImageID).onGuidance(type, Util.dip2px(guidanceView.getContext(), x), Util.dip2px(guidanceView.getContext(), y));
    }

    /**
     * 功能引导
     *
     * @param guidanceView //标记控件
     * @param tag          类型
     * @param showImageID  显示图片ID
     */
    private FunctionGuidance(View guidanceView, String tag, int showImageID) {
        this.guidanceView = guidanceView;
        this.tag = tag;
        this.showImageID = showImageID;

        //已显示过的引导不再显示
        isShowGuidance = juigeShowGuidance(tag);
    }

    /**
     * 引导功能
     *
     * @param type 标记的方向，左上，右上，左下，右下
     * @param x    x轴偏移
     * @param y    y轴偏移
     */
    private FunctionGuidance onGuidance(final TopPointType type, final int x, final int y) {

        // The rectangle is measured when the delayed task runs, not at construction, so it
        // reflects the view's position after 400 ms.
        guidanceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                r = getPointRectInWindow(guidanceView);

                if (isShowGuidance) {
                    GuidanceDialog dialog = new GuidanceDialog(guidanceView.getContext());
                    dialog.show(r, type, x, y);

                    //记录dialog，点击时统一关闭
                    if (dialog.isShowing()) {
                        dialogs.add(dialog);
                    }
                }
            }
        }, 400L);

        return this;
    }

    /**
     * 判断是否该显示引导控件
     */
    private boolean juigeShowGuidance(String part) {
        SharedPreferences spf = guidanceView.getContext().getSharedPreferences(GUIDANCE_SHAREPRENCE_KEY, Context.MODE_PRIVATE);
        // Tags never written default to true, so a new tag shows its tip the first time.
        return spf.getBoolean(part, true);
    }

    /**
     * 获取控件在屏幕上的坐标
     */
    private Rect getPointRectInWindow(View view) {
        Rect rect = new Rect();
        // Fills rect with the view's visible area in window coordinates. The boolean result is not
        // used.
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 设置引导被关闭监听
     */
    public void setOnGuidanceDismissListener(OnGuidanceDismissListener onGuidanceDismissListener) {
        this.onGuidanceDismissListener = onGuidanceDismissListener;
    }

    /**
     * 显示的dialog，点击监听，点击后关闭弹出框
     */
    private class GuidanceDialog extends Dialog {

        private ImageView iv_guidance;

        private View rootView;

        /**
         * 用于计算引导图的位置
         */
        private Bitmap bitmap;

        public GuidanceDialog(Context context) {
            super(context, R.style.dialog_full2);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.function_guidance_view, null);
            setContentView(rootView);
            iv_guidance = (ImageView) findViewById(R.id.iv_function_guidance);

            // showImageID comes from the enclosing instance, so each dialog shows its own
            // instance's image.
            bitmap = BitmapFactory.decodeResource(iv_guidance.getResources(), showImageID);

            // Scaled to 80%; for example, 200x100 becomes 160x80. These scaled sizes are what show
            // subtracts for the right and bottom placements.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.8), (int) (bitmap.getHeight() * 0.8), true);
            iv_guidance.setImageBitmap(bitmap);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (GuidanceDialog dialog : new ArrayList<GuidanceDialog>(dialogs)) {
                        dialog.dismiss();
                    }

                    // The list is cleared after the loop. The loop runs over a copy, so dialogs
                    // leaving the list on dismiss do not disturb the iteration.
                    dialogs.clear();
                }
            });

        }

        /**
         * 所在Activity是否正在结束
         */
        private boolean isFinish() {
            Activity activity;
            if (guidanceView.getContext() instanceof Activity) {
                activity = (Activity) guidanceView.getContext();
            } else {
                activity = null;
            }
            // A context that is not an Activity counts as not finishing, so the dialog is still
            // shown.
            return activity != null && activity.isFinishing();
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Keeps dialogs limited to windows still attached, whether the dialog closed by a tap
            // or otherwise.
            dialogs.remove(this);
        }

        /**
         * 显示引导
         *
         * @param r    引导被触发控件，在屏幕上的坐标
         * @param type 引导方向
         * @param x    x轴偏移量
         * @param y    y轴偏移量
         */
        public void show(Rect r, TopPointType type, int x, int y) {
            if (isFinish()) return;

            // Calling super.show first lets Dialog run onCreate, so iv_guidance and bitmap exist
            // before the placement below reads them.
            super.show();

            int top = 0, left = 0;
            // Example with TOP_RIGHT, r.left = 300 and a scaled width of 160: left = 140, so the
            // image's right edge meets the anchor's left edge. The BUTTOM variants subtract the
            // height, so the image ends at the anchor's top edge.
            switch (type) {

                case TOP_LEFT:
                    left = r.left;
                    top = r.top;
                    break;

                case TOP_RIGHT:
                    left = r.left - bitmap.getWidth();
                    top = r.top;
                    break;

                case BUTTOM_LEFT:
                    left = r.left;
                    top = r.top - bitmap.getHeight();
                    break;

                case BUTTOM_RIGHT:
                    left = r.left - bitmap.getWidth();
                    top = r.top - bitmap.getHeight();
                    break;
            }
            // The dp-derived offsets are applied after the corner is chosen.
            ViewHelper.setX(iv_guidance, left + x);
            ViewHelper.setY(iv_guidance, top + y);
        }

        @Override
        public void dismiss() {
            // The flag is stored before closing, and apply writes it asynchronously. Once it is
            // stored, later instances with this tag read false and show nothing.
            SharedPreferences spf = getContext().getSharedPreferences(GUIDANCE_SHAREPRENCE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putBoolean(tag, false);
            editor.apply();

            // Runs once per dismissed dialog, so one tap on three open dialogs calls each owning
            // instance's listener.
            if (onGuidanceDismissListener != null) {
                onGuidanceDismissListener.onDissmiss();
            }

            // A failure in super.dismiss is only logged. The preference and listener steps above
            // have already run.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
