/*
 * Base fragment for a BaseActivity host. onCreate registers it with NetStateManager and EventBus
 * and takes the host's LifeCycleManager, onCreateView inflates the layout named by setContentView,
 * and onActivityCreated runs initViews, initDatas and initListener in order. Start, resume, pause,
 * stop, hide, show and destroy are each forwarded to that shared manager. onDestroy also clears
 * the view cache kept in the root view's tag and unregisters from both services. Click binding
 * calls a single isClickMethod method by reflection.
 */
package com.prirator.baseandroid.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prirator.baseandroid.activity.BaseActivity;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.listener.OnLifeCycleChangeListener;
import com.prirator.baseandroid.manager.ControlManager;
import com.prirator.baseandroid.manager.EventBus;
import com.prirator.baseandroid.manager.LifeCycleManager;
import com.prirator.baseandroid.manager.NetStateManager;
import com.prirator.baseandroid.net.Response;
import com.prirator.baseandroid.net.params.Url;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment<T extends BaseActivity> extends Fragment implements Url.onRequestListener<Response> {
    protected T mActivity;
    protected ViewGroup rootView;
    private LifeCycleManager lifeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册网络状态监听
        NetStateManager.getInstance().register(this);
        // The host must be a BaseActivity or this cast throws; its lifeCycleManager is one object,
        // so every BaseFragment in that activity notifies the same manager.
        mActivity = (T) getActivity();
        lifeManager = mActivity.lifeCycleManager;
        EventBus.getInstance().register(this);
    }

    public void registerLifeCycle(OnLifeCycleChangeListener listener){
        // Listeners are stored in the host's manager, not in this fragment.
        lifeManager.registerLifeCycle(listener);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container are ignored; the layout is inflated from the activity with no
        // parent, and a missing setContentView annotation fails here.
        rootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(
                BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class).value(), null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView exists; views come first so that data and listener
        // setup can use them.
        initViews(rootView);
        initDatas(savedInstanceState);
        initListener();
    }

    protected abstract void initViews(ViewGroup rootView);

    protected abstract void initDatas(Bundle savedInstanceState);

    protected abstract void initListener();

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
        // Unlike the dialog, only the single method BaseAnnotation returns is bound; with none,
        // the view's listener is left as it was.
        Method method = BaseAnnotation.getAnnotationMethod(this, BaseAnnotation.isClickMethod.class);
        if (method != null) {
            v.setOnClickListener(new ViewListener(method, v));
        }
    }

    private class ViewListener implements View.OnClickListener {
        private Method m;
        private View v;

        public ViewListener(Method m, View v) {
            this.m = m;
            this.v = v;
        }

        @Override
        public void onClick(View v) {
            try {
                // The view captured at binding is passed, so the annotated method must take one
                // View argument; errors are logged and swallowed.
                m.invoke(BaseFragment.this, this.v);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden true sends HIDE, false sends SHOW.
        lifeManager.notifyLifeCycleChange(hidden?OnLifeCycleChangeListener.LifeCycle.HIDE : OnLifeCycleChangeListener.LifeCycle.SHOW);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifeManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.PAURSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.ONRESUM);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifeManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.START);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROY is sent before the view cache is cleared and before unregistering from EventBus
        // and the network state.
        lifeManager.notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle.DESTROY);
        releaseMemory();
        EventBus.getInstance().unRegister(this);
        NetStateManager.getInstance().unRegister(this);
    }

    protected void releaseMemory() {
        // The tag is cast to a String-to-View map; clearing it and unsetting the tag drops the
        // cached views, and an override that skips super leaves them in place.
        HashMap<String, View> viewCache = (HashMap<String, View>) rootView.getTag();
        if (viewCache != null) {
            viewCache.clear();
            rootView.setTag(null);
        }
    }

    public <T extends View> T fv(int id) {
        // Uses rootView, so it works only after onCreateView.
        return ControlManager.fv(rootView, id);
    }

    public <T extends View> T fv(int id, Class<T> clazz) {
        return fv(id);
    }

    public void showToast(String text) {
        // Toasts go through the host activity.
        mActivity.showToast(text);
    }

    public void showToast(int resID) {
        mActivity.showToast(resID);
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
