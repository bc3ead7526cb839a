/*
 * Base screen that ties each subclass into BaseApp's activity list, the event bus and the network
 * state manager, and drives its setup from annotations. onCreate records the activity and inflates
 * the layout named by the setContentView annotation. It then calls initViews, initListener and
 * initDatas in that order, before the lifecycle manager exists, and afterwards wires the click
 * methods and reopens a saved intent after a crash restart. Each lifecycle callback updates
 * isRunning and currenLifeCycle, which BaseApp reads to report the current activity, and forwards
 * the stage to registered lifecycle listeners.
 */
package com.prirator.baseandroid.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.prirator.baseandroid.BaseApp;
import com.prirator.baseandroid.bean.IntentBean;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.listener.OnBaseClickListener;
import com.prirator.baseandroid.listener.OnLifeCycleChangeListener;
import com.prirator.baseandroid.manager.ControlManager;
import com.prirator.baseandroid.manager.EventBus;
import com.prirator.baseandroid.manager.LifeCycleManager;
import com.prirator.baseandroid.manager.NetStateManager;
import com.prirator.baseandroid.net.Response;
import com.prirator.baseandroid.net.params.Url;
import com.prirator.baseandroid.util.BaseViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description BaseActivity基类
 */
public abstract class BaseActivity extends FragmentActivity implements Url.onRequestListener<Response> {

    //整个页面的跟View
    protected ViewGroup rootView;

    /**
     * Alias of this, used where the activity itself is needed, for example as the launching
     * activity in turnTo.
     */
    protected BaseActivity mActivity;

    /**
     * Created near the end of onCreate, so it is still null inside initViews, initListener and
     * initDatas.
     */
    public LifeCycleManager lifeCycleManager;

    public OnLifeCycleChangeListener.LifeCycle currenLifeCycle;

    /**
     * True from onCreate and from each onResume until onStop; while it is false,
     * BaseApp.getCurrenActivity returns null.
     */
    public boolean isRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currenLifeCycle = OnLifeCycleChangeListener.LifeCycle.ONCREATE;
        mActivity = this;
        isRunning = true;
        //记录
        BaseApp.getAPP().recodeActivity(this);

        //订阅事件总线
        EventBus.getInstance().register(this);
        // Both registrations made here are undone with unRegister in onDestroy.
        NetStateManager.getInstance().register(this);
        //获取注解
        BaseAnnotation.setContentView setContentView = BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class);
        // The subclass must carry the setContentView annotation, or this call fails on null. The
        // layout is inflated with no parent, so its own root becomes rootView and must be a
        // ViewGroup.
        int id = setContentView.value();
        //获取contentView
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(id, null);
        //设置contentView
        setContentView(rootView);
        //初始化页面元素
        initViews(rootView);
        //设置回调监听
        initListener();
        //初始化数据
        initDatas(savedInstanceState);
        //初始化生命周期
        lifeCycleManager = new LifeCycleManager();
        //以注解的方式设置点击监听
        setListenerByAnnotation();

        // Runs last, so the screen being restored opens on top of a fully built activity.
        initExceptionIntent();

        // super.getClass() still returns the runtime class, so the name of the concrete subclass
        // is logged.
        Log.i("Activity", super.getClass().getSimpleName());
    }

    /**
     * 以重启方式加载页面
     */
    protected void initExceptionIntent(){
        // Only launches that carry an exceptionTime extra take this path; normal starts return at
        // once.
        if (!getIntent().hasExtra("exceptionTime")){
            return;
        }
        String exceptionTime = getIntent().getStringExtra("exceptionTime");
        // Restores the intent stack saved under that time, then pops its top entry and opens that
        // activity with the saved request code and bundle.
        BaseApp.getAPP().recoveryIntentRecode(exceptionTime);
        IntentBean intentRecode = BaseApp.getAPP().getIntentRecode();
        try {
            turnTo((Class) Class.forName(intentRecode.getClaName()), intentRecode.getRequestCode(), intentRecode.getBundler());
        } catch (Exception e) {
            // Any failure, such as a class name that no longer loads, deletes the saved records
            // for that time.
            BaseApp.getAPP().clearLocalIntentRecode(exceptionTime);
        }
    }

    /**
     * 以注解的方式插入各种处理,通过注解，设置监听回调
     */
    private void setListenerByAnnotation() {
        //获取点击回调的方法
        List<Method> clickMethods = BaseAnnotation.getAnnotationMethods(mActivity, BaseAnnotation.isClickMethod.class);

        for (Method method : clickMethods) {
            BaseAnnotation.isClickMethod isClickMethod = method.getAnnotation(BaseAnnotation.isClickMethod.class);
            int[] ids = isClickMethod.value();
            // A method annotated without ids attaches no listener here.
            if (ids == null || ids.length == 0) {
                continue;
            }
            // Each listed id gets a listener that carries every annotated click method, not only
            // this one; the click handler filters them by id.
            setClickListenerView(ids);
        }
    }

    /**
     * 注册一个生命周期监听
     *
     * @param listener
     */
    public void registerLifeCycle(OnLifeCycleChangeListener listener) {
        // Calling this before onCreate has created lifeCycleManager, for example from initViews,
        // throws NullPointerException.
        lifeCycleManager.registerLifeCycle(listener);
    }

    /**
     * 为点击事件添加注解-监听
     *
     * @param ids
     */
    public void setClickListenerView(@IdRes int... ids) {
        for (int id : ids) {
            setClickListenerView(id);
        }
    }

    public void setClickListenerView(View... views) {
        for (View view : views) {
            setClickListenerView(view);
        }
    }

    public void setClickListenerView(@IdRes int id) {
        // The view is looked up inside rootView through fv.
        setClickListenerView(fv(id));
    }

    public void setClickListenerView(View view) {
        // The methods are collected again on every call, and a view gets a listener only if the
        // activity has at least one annotated click method.
        List<Method> clickMethods = BaseAnnotation.getAnnotationMethods(this, BaseAnnotation.isClickMethod.class);
        if (clickMethods != null && clickMethods.size() > 0) {
            view.setOnClickListener(new ViewListener(view, clickMethods));
        }
    }

    /**
     * 对Activity在最顶部进行处理
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are notified before currenLifeCycle is updated, so during notification it
        // still holds the previous stage; the same order holds in each callback.
        lifeCycleManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.START);
        currenLifeCycle = OnLifeCycleChangeListener.LifeCycle.START;
    }

    /**
     * 对Activity获取焦点进行处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-recording moves this activity to the end of BaseApp's list, so it becomes current
        // again after the screen above it closes.
        BaseApp.getAPP().recodeActivity(this);
        isRunning = true;
        lifeCycleManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.ONRESUM);
        currenLifeCycle = OnLifeCycleChangeListener.LifeCycle.ONRESUM;
    }

    /**
     * 对Activity失去焦点进行处理
     */
    @Override
    protected void onPause() {
        super.onPause();
        lifeCycleManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.PAURSE);
        currenLifeCycle = OnLifeCycleChangeListener.LifeCycle.PAURSE;
    }

    /**
     * 对Activity不在最顶部进行处理
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop, so a screen hidden behind another one is no longer reported by
        // BaseApp.getCurrenActivity.
        isRunning = false;
        lifeCycleManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.STOP);
        currenLifeCycle = OnLifeCycleChangeListener.LifeCycle.STOP;
    }

    /**
     * 对Activity正在销毁进行处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If this was the last recorded activity, BaseApp kills the process here, so the steps
        // below do not run in that case.
        BaseApp.getAPP().unRecodeActivity(this);
        isRunning = false;
        lifeCycleManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.DESTROY);
        releaseMemory();
        //注销事件总线
        EventBus.getInstance().unRegister(this);
        NetStateManager.getInstance().unRegister(this);
        currenLifeCycle = OnLifeCycleChangeListener.LifeCycle.DESTROY;
    }

    /**
     * 释放内存，释放掉记录View的
     */
    protected void releaseMemory() {
        // rootView's tag is read as a cache from Integer to View; a tag of any other type fails
        // this cast.
        HashMap<Integer, View> viewCache = (HashMap<Integer, View>) rootView.getTag();
        if (viewCache != null) {
            viewCache.clear();
            rootView.setTag(null);
        }
    }

    /**
     * 初始化该页面的View
     *
     * @param rootView
     */
    protected abstract void initViews(ViewGroup rootView);

    /**
     * 设置该页面的点击监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initDatas(Bundle savedInstanceState);

    public <T extends View> T fv(@IdRes int id) {
        return ControlManager.fv(rootView, id);
    }

    /**
     * tclass only fixes T for the caller; the lookup is the same as fv(id).
     */
    public <T extends View> T fv(@IdRes int id, Class<T> tclass) {
        return fv(id);
    }

    public void showToast(String toast) {
        BaseViewUtils.showToast(this, toast);
    }

    public void showToast(@StringRes int toastResources) {
        BaseViewUtils.showToast(this, toastResources);
    }

    public void turnTo(Class<? extends BaseActivity> toAc, Integer requestCode, Bundle bundle) {
        // mActivity is the launching activity; the shorter overloads pass a null request code or
        // bundle on unchanged.
        ControlManager.turnTo(toAc, requestCode, bundle, mActivity);
    }

    public void turnTo(Class<? extends BaseActivity> toAc, Bundle bundle) {
        turnTo(toAc, null, bundle);
    }

    public void turnTo(Class<? extends BaseActivity> toAc) {
        turnTo(toAc, null, null);
    }

    @Override
    public void onCompute(Response response, Class t) {
        // Network responses delivered to this activity as a request listener are handed to
        // ControlManager together with the expected class.
        ControlManager.onCompute(this, response, t);
    }

    public void eventPost(Class clazz, Integer requestCode, Object... param) {
        EventBus.getInstance().post(clazz, requestCode, param);
    }

    public void eventPost(Class clazz, Object... param) {
        EventBus.getInstance().post(clazz, param);
    }

    public void forcedEventPost(Class clazz, Object... param) {
        EventBus.getInstance().forcedPost(clazz, param);
    }

    /**
     * Empty by default; subclasses supply the dialog.
     */
    public void showProgressDialog() {

    }

    public void dismissProgressDialog() {

    }

    private class ViewListener extends OnBaseClickListener {

        /**
         * Every annotated click method of the activity; each listener instance serves one view.
         */
        private List<Method> clickMethods;

        private View view;

        public ViewListener(View view, List<Method> clickMethods) {
            this.clickMethods = clickMethods;
            this.view = view;
        }

        @Override
        public void onViewClick(View v) {
            for (Method method : clickMethods) {
                try {
                    BaseAnnotation.isClickMethod isClickMethod = method.getAnnotation(BaseAnnotation.isClickMethod.class);
                    int[] ids = isClickMethod.value();
                    List<Integer> integerList = new ArrayList<>();
                    for (int i : ids) {
                        integerList.add(i);
                    }
                    if (ids == null || ids.length == 0 || integerList.contains(v.getId())) {
                        // Each method whose ids include the clicked view's id, or that has no ids,
                        // is invoked with the stored view, so its signature must take a single
                        // View.
                        method.invoke(BaseActivity.this, view);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // Exceptions thrown inside a click method are rethrown unchecked so they reach
                    // the caller, while access and argument mismatches are only printed and the
                    // loop continues.
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
