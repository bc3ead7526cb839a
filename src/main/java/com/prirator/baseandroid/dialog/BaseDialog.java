/*
 * Base dialog for a BaseActivity host. onCreate inflates the layout named by the setContentView
 * annotation, then runs initViews, initDatas and initListener in that order. While the dialog is
 * started it is registered with NetStateManager. Views can be bound to every method marked
 * isClickMethod, and those methods are called by reflection with the clicked view. Toasts,
 * navigation and network results are passed on to shared helpers along with the host activity.
 */
package com.prirator.baseandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 描述：Dialog基类
 */
public abstract class BaseDialog<T extends BaseActivity> extends Dialog implements Url.onRequestListener<Response> {
    protected ViewGroup rootView;
    protected T mActivity;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be a BaseActivity, or this cast throws ClassCastException; it is kept
        // for inflation, toasts and navigation.
        this.mActivity = (T) context;
    }

    public BaseDialog(Context context) {
        // Theme id 0 selects the default dialog theme.
        super(context, 0);
        this.mActivity = (T) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置界面内容
        rootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(
                BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class).value(), null);
        setContentView(rootView);
        // Views are found first so that initDatas and initListener can use them; a subclass
        // without setContentView fails just above.
        initViews(rootView);
        initDatas(savedInstanceState);
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册网络状态监听
        NetStateManager.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so network state is delivered only between
        // start and stop.
        NetStateManager.getInstance().unRegister(this);
    }

    protected abstract void initViews(ViewGroup rootView);

    protected abstract void initDatas(Bundle savedInstanceState);

    protected abstract void initListener();
    
    public void registerLifeCycle(OnLifeCycleChangeListener listener){
        // Listeners attach to the host activity, so they follow the activity's lifecycle rather
        // than the dialog's.
        mActivity.registerLifeCycle(listener);
    }

    /**
     * 说明 : 自动给控件绑定表明为isClickMethod注解的方法
     * 
     * @param ids
     */
    public void setClickListenerView(int... ids) {
        for (int id : ids) {
            setClickListenerView(id);
        }
    }

    public void setClickListenerView(View... views) {
        for (View v : views) {
            setClickListenerView(v);
        }
    }

    public void setClickListenerView(int id) {
        View v = fv(id);
        setClickListenerView(v);
    }

    public void setClickListenerView(View v) {
        // All annotated methods are looked up on each call; if there are none, the view keeps its
        // old listener.
        List<Method> clickMethods = BaseAnnotation.getAnnotationMethods(this, BaseAnnotation.isClickMethod.class);
        if (clickMethods != null && clickMethods.size() > 0) {
            v.setOnClickListener(new ViewListener(v, clickMethods));
        }
    }

    private class ViewListener extends OnBaseClickListener {
        private List<Method> clickMethods;
        private View v;

        public ViewListener(View v, List<Method> clickMethods) {
            this.clickMethods = clickMethods;
            this.v = v;
        }

        @Override
        public void onViewClick(View v) {
            // A click runs every annotated method in turn, each given the bound view, so each
            // method must take one View argument; a failing method is logged and the rest still
            // run.
            for (Method m : clickMethods) {
                try {
                    m.invoke(BaseDialog.this, this.v);
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
            }
        }
    }

    public <T extends View> T fv(int id) {
        return ControlManager.fv(rootView, id);
    }

    public <T extends View> T fv(int id, Class<T> clazz) {
        // clazz only fixes the return type; no check is made against it.
        return fv(id);
    }

    public void showToast(String text) {
        BaseViewUtils.showToast(mActivity, text);
    }

    public void showToast(int resID) {
        BaseViewUtils.showToast(mActivity, resID);
    }

    @Override
    public void onCompute(Response t, Class url) {
        ControlManager.onCompute(this, t, url);
    }

    public void turnTo(Class<? extends BaseActivity> clazz, Integer RequestCode, Bundle bundle) {
        ControlManager.turnTo(clazz, RequestCode, bundle, mActivity);
    }

    public void turnTo(Class<? extends BaseActivity> clazz) {
        turnTo(clazz, null, null);
    }

    public void turnTo(Class<? extends BaseActivity> clazz, Bundle bundle) {
        turnTo(clazz, null, bundle);
    }
}
