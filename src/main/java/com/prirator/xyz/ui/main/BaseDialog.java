/*
 * Base for full-screen dialogs that must be created from an Activity. Each constructor applies
 * translucent, light-mode status bar styling. Every setContentView variant passes the content
 * through onModificationView, which either leaves it as is, attaches swipe-to-close handling to
 * the window, or places it under a status-bar spacer. The dialog also owns one progress dialog and
 * offers keyboard, toast and typed view lookup helpers. It reports show and dismiss to
 * PagerFlowStatistics under the subclass's simple name.
 */
package com.prirator.xyz.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.ui.general.manager.PagerFlowStatistics;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.views.progress.ProgressDialog;
import com.prirator.xyz.ui.views.swipelayout.SuperSwipeLayout;
import com.prirator.xyz.baselibrary.utils.ViewUtils;


public class BaseDialog extends Dialog {
    /**
     * Set from the constructor's context; the cast throws ClassCastException when the dialog is
     * built from a context that is not an Activity.
     */
    protected Activity mActivity;

    /**
     * One progress dialog per dialog instance, created in each constructor, so the show and
     * dismiss helpers never see null.
     */
    private ProgressDialog progressDialog = null;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_full);
        mActivity = (Activity) context;
        progressDialog = new ProgressDialog(mActivity);
        setupStatusBar();

    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mActivity = (Activity) context;
        progressDialog = new ProgressDialog(mActivity);
        setupStatusBar();
    }

    private void setupStatusBar() {
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and forwards to setContentView(View), so layout IDs take the
        // same onModificationView path as views; with a null parent the root's own layout_
        // attributes are not applied.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(onModificationView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(onModificationView(view), params);
    }

    public static boolean parseIsSwipeBack(Class<?> claze) {
        final BaseAnnotation.IsSwipeBack annotation = claze.getAnnotation(BaseAnnotation.IsSwipeBack.class);
        if (annotation == null) {
            return false;
        }
        return annotation.value();
    }

    /**
     * Has three outcomes. When ViewUtils.isContairStatusBar() is true, the view is returned
     * untouched. When this dialog's runtime class is marked swipe-back, SuperSwipeLayout is
     * attached to the window and the view is returned untouched. Otherwise the view is placed
     * below a status-bar view in a vertical LinearLayout that fills its parent.
     */
    protected View onModificationView(View view) {
        if (ViewUtils.isContairStatusBar()) return view;
        //如果是上划才能关闭的
        if (parseIsSwipeBack(getClass())) {
            SuperSwipeLayout.attachToWindow(getWindow());
            return view;
        }
        // The content's background is read before wrapping so the wrapper can carry the same
        // drawable behind the spacer too; with no background the wrapper gets none.
        Drawable viewBg = view.getBackground();
        //增加一个留白的位置
        LinearLayout linearLayout = new LinearLayout(view.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(SuperSwipeLayout.getStatusBarView(getContext()));
        linearLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewBg != null)
            linearLayout.setBackground(viewBg);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    public void showSoftInput(final EditText edit) {
        // Focus and keyboard are requested 300 ms later on the main thread, and each call posts
        // its own task.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                edit.requestFocus();
                inputManager.showSoftInput(edit, 2);
            }
        }, 300);
    }

    public void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view in this dialog there is nothing to hide.
        View v = getCurrentFocus();
        if (v == null) {
            return;
        }
        // Focus is cleared first, then that same view's window token is used to ask the input
        // method to hide.
        v.clearFocus();
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 获取Layout中的View，并转型
     */
    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        // Unchecked cast: the caller picks T, and a wrong choice surfaces as ClassCastException
        // where the result is assigned, not here; an unknown ID gives null.
        return (T) super.findViewById(id);
    }

    /**
     * 用资源文件的id显示Toast
     */
    protected void showToast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一个Toast
     */
    protected void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一个进度对话框
     */
    protected void showProgressDialog() {
        // The isShowing guard keeps repeated calls from showing it twice, so one
        // dismissProgressDialog closes it however many show calls came before.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 显示一个进度对话框
     */
    protected void showProgressDialog(String loadingMsg) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 显示一个进度对话框
     *
     * @param stringId 信息描述字符串的id
     */
    protected void showProgressDialog(int stringId) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度对话框
     */
    protected void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Records the exit after dismissing, under the runtime subclass's simple name, even when
        // the earlier show had failed.
        super.dismiss();
        PagerFlowStatistics.recodeOut(getClass().getSimpleName());
    }

    @Override
    public void show() {
        // If super.show() throws, the error is only logged and recodeInto is skipped, so callers
        // never see the exception.
        try {
            super.show();
            PagerFlowStatistics.recodeInto(getClass().getSimpleName());
        }catch (Exception e){
            Log.e("显示弹窗错误",e.toString());
        }

    }
}
