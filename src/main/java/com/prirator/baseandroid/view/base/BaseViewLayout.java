/*
 * Base FrameLayout for composite views. After XML inflation it inflates the layout named by the
 * subclass's setContentView annotation into rootView, then calls initViews, initDatas and
 * initListener in that order. Clicks on views passed to setClickListenerView are routed by
 * reflection to each method marked isClickMethod. Lookups, toasts, navigation and request results
 * go to ControlManager and BaseViewUtils, using the host activity in mActivity.
 */
package com.prirator.baseandroid.view.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirator.baseandroid.activity.BaseActivity;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.listener.OnBaseClickListener;
import com.prirator.baseandroid.listener.OnLifeCycleChangeListener;
import com.prirator.baseandroid.manager.ControlManager;
import com.prirator.baseandroid.manager.NetStateManager;
import com.prirator.baseandroid.net.Response;
import com.prirator.baseandroid.net.params.Url;
import com.prirator.baseandroid.util.BaseViewUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * T is the host activity type, and the context is cast to it, so the view must be inflated with
 * such an activity as its context.
 */
public abstract class BaseViewLayout<T extends BaseActivity> extends FrameLayout implements
        Url.onRequestListener<Response> {

    protected ViewGroup rootView;
    protected T mActivity;

    public BaseViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewLayout(Context context) {
        super(context);
    }

    /**
     * onFinishInflate runs only for layouts inflated from XML, so views built with the code-only
     * constructors never reach init.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @SuppressWarnings("unchecked")
    private void init() {
        NetStateManager.getInstance().register(this);
        mActivity = (T) getContext();
        // The parent is null, so the root element's XML layout attributes are dropped, and addView
        // then gives it default FrameLayout params.
        rootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(
                BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class).value(), null);
        addView(rootView);
        initViews(rootView);
        // A view has no saved state, so initDatas always gets null here; the views already exist,
        // and listeners are set afterwards.
        initDatas(null);
        initListener();
    }

    public void registerLifeCycle(OnLifeCycleChangeListener listener) {
        mActivity.registerLifeCycle(listener);
    }

    // 点击事件
    public void setClickListenerView(int... viewIds) {
        for (int viewId : viewIds) {
            setClickListenerView(viewId);
        }
    }

    public void setClickListenerView(View... views) {
        for (View view : views) {
            setClickListenerView(view);
        }
    }

    public void setClickListenerView(int viewId) {
        setClickListenerView(fv(viewId));
    }

    public void setClickListenerView(View view) {
        // The annotated methods are looked up again on every call. If there are none, no listener
        // is set; otherwise each of them receives this view on a click.
        List<Method> clickMethods = BaseAnnotation.getAnnotationMethods(this, BaseAnnotation.isClickMethod.class);
        if (clickMethods != null && clickMethods.size() > 0) {
            view.setOnClickListener(new ViewListener(view, clickMethods));
        }
    }

    private class ViewListener extends OnBaseClickListener {

        private List<Method> clickMethods;
        private View view;

        public ViewListener(View view, List<Method> clickMethods) {
            super();
            this.clickMethods = clickMethods;
            this.view = view;
        }

        @Override
        public void onViewClick(View v) {
            // Each method is invoked on the outer layout with the view this listener was built
            // for; a failing method is logged and the rest still run.
            for (Method m : clickMethods) {
                try {
                    m.invoke(BaseViewLayout.this, view);
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
            }
        }
    }

    // 初始化view事件
    protected abstract void initViews(ViewGroup rootView);

    // 逻辑代码初始化
    protected abstract void initDatas(Bundle savedInstanceState);

    // 设置监听事件
    protected abstract void initListener();

    @SuppressWarnings("unchecked")
    public <T extends View> T fv(int viewId) {
        // The search runs within rootView, which is set only once init has run.
        return ControlManager.fv(rootView, viewId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T fv(int viewId, @SuppressWarnings("unused") Class<T> clazz) {
        // The Class argument only fixes T for the caller and is otherwise unused.
        return fv(viewId);
    }

    public void showToast(String msg) {
        BaseViewUtils.showToast(mActivity, msg);
    }

    public void showToast(int stringId) {
        BaseViewUtils.showToast(mActivity, stringId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCompute(Response response, Class taskCls) {
        ControlManager.onCompute(this, response, taskCls);
    }

    public void turnTo(Class<? extends BaseActivity> clazz, Integer requestCode, Bundle data) {
        ControlManager.turnTo(clazz, requestCode, data, mActivity);
    }

    public void turnTo(Class<? extends BaseActivity> clazz) {
        turnTo(clazz, null, null);
    }

    public void turnTo(Class<? extends BaseActivity> clazz, Bundle data) {
        turnTo(clazz, null, data);
    }
}
