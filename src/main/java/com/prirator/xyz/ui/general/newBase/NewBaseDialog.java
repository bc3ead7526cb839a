/*
 * Full-screen base dialog set up the same way as NewBaseActivity. onCreate inflates the annotated
 * layout into rootView, lets the subclass set up views and data, wires isClickMethod handlers and
 * can hook the title back button to dismiss. When the owner is a NewBaseActivity, it registers a
 * result listener so onActivityResult reaches the dialog, and removes it in dismiss. show and
 * dismiss record page entry and exit and set or clear the activity's pagerTag.
 */
package com.prirator.xyz.ui.general.newBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.general.manager.EventLogManager;
import com.prirator.xyz.ui.general.manager.PagerFlowStatistics;
import com.prirator.xyz.ui.general.manager.ProxyListenerControl;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation.isClickMethod;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation.setContentView;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.main.BaseDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Dialog基类（需全屏）
 */
public abstract class NewBaseDialog<T extends BaseActivity> extends BaseDialog implements Url.onNewRequstListener {

    private final static String TAG = "NewBaseDialog";
    /**
     * Kept as a single instance so dismiss can remove the same object that
     * initActivityResultListener added.
     */
    private NewBaseActivity.OnActivityResultListener acResultLis = (requestCode, resultCode, data) -> NewBaseDialog.this.activityResultListener(requestCode, resultCode, data);
    public T mActivity;//BaseActivity或者NewBaseActivity
    public ViewGroup rootView;
    /**
     * Read only in onCreate, so changing it after the dialog has been created has no effect on the
     * back button.
     */
    private boolean leftbuttonClickDismiss = true;

    public void setLeftbuttonClickDismiss(boolean leftbuttonClickDismiss) {
        this.leftbuttonClickDismiss = leftbuttonClickDismiss;
    }

    /**
     * T erases to BaseActivity, so a context that is not a BaseActivity fails this cast.
     */
    public NewBaseDialog(Context context) {
        super(context, R.style.dialog_full);
        mActivity = (T) context;
    }

    public NewBaseDialog(Context context, int theme) {
        super(context, theme);
        mActivity = (T) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyzLogger.d("NewBaseDialogDialogName", getClass().getSimpleName());
        // The layout id comes from setContentView on this class or an ancestor. Subclasses can
        // override initCreateView to inflate differently. rootView is assigned before initViews so
        // fv works there.
        setContentView(rootView = (ViewGroup) initCreateView(LayoutInflater.from(mActivity), BaseAnnotation.getAnnotation(this, setContentView.class).value()));
        initViews(rootView);
        initDatas(savedInstanceState);
        // Runs after initViews and initDatas so the annotated ids resolve to inflated views.
        setListenerByAnnotation();
        if (leftbuttonClickDismiss)
            leftBackRealization();
        initActivityResultListener();
        ProxyListenerControl.getInstance().registerEvent(rootView);
    }

    protected View initCreateView(LayoutInflater layoutInflater, int layoutId) {
        return layoutInflater.inflate(layoutId, null);
    }


    /**
     * @Description: 拦截页面回调
     */
    protected void initActivityResultListener() {
        // Only a NewBaseActivity owner passes results on. With any other owner, this dialog's
        // onActivityResult is never called.
        if (mActivity instanceof NewBaseActivity) {
            ((NewBaseActivity) mActivity).setOnActivityResultListener(acResultLis);
        }
    }

    /**
     * @Description: 拦截页面回调
     */
    private void activityResultListener(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @Description: 拦截页面回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //隐藏软键盘
    @Override
    public void hideSoftInput() {
        // Clears focus, then hides the keyboard using the focused view's window token. Nothing
        // happens when Util.isEmpty reports no focused view.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getCurrentFocus();
        if (!Util.isEmpty(currentFocusView)) {
            currentFocusView.clearFocus();
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    /**
     * @Description: 点击返回
     */
    private void leftBackRealization() {
        // Layouts without a publicTitleBack view get no back handling.
        View publicTitleBack = rootView.findViewById(R.id.publicTitleBack);
        if (publicTitleBack == null) {
            return;
        }
        publicTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogManager.getInstance().recodeLog("dialogBack_click", getClass().getSimpleName(), "返回");
                dismiss();
            }
        });
    }

    /**
     * @Description: 注解点击
     */
    private void setListenerByAnnotation() {
        List<Method> methods = BaseAnnotation.getAnnotationMethods(this, isClickMethod.class);
        for (Method methodItem : methods) {
            int[] ids = methodItem.getAnnotation(isClickMethod.class).value();
            if (ids != null && ids.length != 0) {
                setClickListenerView(ids);
            }
        }
    }

    private void setClickListenerView(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            setClickListenerView(ids[i]);
        }
    }

    private void setClickListenerView(View id) {
        List<Method> methods = BaseAnnotation.getAnnotationMethods(this, isClickMethod.class);
        if (methods != null && methods.size() > 0) {
            id.setOnClickListener(new ViewListener(id, methods));
        }
    }

    public void setClickListenerView(int id) {
        // Resolved against the dialog's rootView through ControlManager.fv. Before onCreate sets
        // rootView, the lookup falls back to the current activity.
        setClickListenerView(fv(id, View.class));
    }

    private class ViewListener extends OnBaseClickListener {
        private List<Method> methods;
        private View view;

        public ViewListener(View view, List<Method> methods) {
            this.methods = methods;
            this.view = view;
        }

        @Override
        public void onViewClick(View v) {
            for (Method method : methods) {
                try {
                    isClickMethod isclickMethod = method.getAnnotation(isClickMethod.class);
                    int[] ids = isclickMethod.value();
                    List<Integer> idlist = new ArrayList<Integer>();
                    for (Integer i : ids) {
                        idlist.add(i);
                    }
                    // Same dispatch as in NewBaseActivity, except matching handlers run on this
                    // dialog with the bound view.
                    if (ids == null || ids.length == 0 || idlist.contains(v.getId())) {
                        method.invoke(NewBaseDialog.this, view);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 减少FindviewById操作
     *
     * @param id
     * @return
     */
    public <T extends View> T fv(int id) {
        // Uses the same tag cache on rootView as ControlManager.fv.
        return ControlManager.fv(rootView, id);
    }

    public <T extends View> T fv(int id, Class<T> clazz) {
        return fv(id);
    }

    /**
     * 初始化界面布局
     *
     * @param rootView
     */
    protected abstract void initViews(ViewGroup rootView);


    /**
     * 初始化加载 数据
     *
     * @param bundle
     */
    protected abstract void initDatas(Bundle bundle);


    @Override
    public void onCompute(Response resp, Class<? extends Response> clazz) {
        // Every response goes straight to ControlManager, which finds the matching isWebResult
        // handler on this dialog.
        ControlManager.onCompute(this, resp, clazz);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the window still exists, before super.dismiss removes it.
        hideSoftInput();
        if (mActivity instanceof NewBaseActivity) {
            ((NewBaseActivity) mActivity).clearOnActivityResultListener(acResultLis);
        }
        super.dismiss();
        PagerFlowStatistics.recodeOut(getClass().getSimpleName());
        EventLogManager.getInstance().recodeLog("dialogBack", getClass().getSimpleName(), "返回");
        // Clears the tag that show set to this dialog's class name.
        mActivity.pagerTag = "";
    }

    @Override
    public void show() {
        super.show();
        // Records page entry after the dialog is shown; dismiss records the matching exit.
        PagerFlowStatistics.recodeInto(getClass().getSimpleName());
        mActivity.pagerTag = this.getClass().getSimpleName();
    }
}
