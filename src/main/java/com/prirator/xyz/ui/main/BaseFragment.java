/*
 * Base for fragments hosted in a BaseActivity subclass. onCreate stores the host as mActivity,
 * onCreateView inflates getViewId() into rootView, and onActivityCreated runs initViews then
 * initData before setting createCompute. Resume, pause, stop, show/hide and destroy are broadcast
 * to registered OnLifeCycleChangeListeners. Resuming or becoming visible re-registers
 * ProxyListenerControl on the host's decor view. Progress dialogs are delegated to the host only
 * while it is not finishing, and toasts and logging go to shared utilities.
 */
package com.prirator.xyz.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.ui.general.interfaces.IBaseV;
import com.prirator.xyz.ui.general.manager.ProxyListenerControl;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<M extends BaseActivity> extends Fragment implements IBaseV {
    /**
     * 布局文件的ID
     *
     * @return 返回所需的布局文件的ID
     */
    public abstract int getViewId();

    public enum LifeCycle {
        ONRESUM, PAURSE, STOP, SHOW, HIDE, DESTROY
    }

    public interface OnLifeCycleChangeListener {
        void onChange(LifeCycle lifeCycle);
    }

    /**
     * Created lazily by setOnLifeCycleChangeListener and set back to null in onDestroy; null means
     * no listeners, which is why every dispatch checks it first.
     */
    private List<OnLifeCycleChangeListener> OnLifeCycleChangeListeners;

    /**
     * 初始化Views
     */
    public abstract void initViews();

    /**
     * 初始化Views完后之后将调用此方法来初始化数据
     *
     * @param savedInstanceState_ 保存的状态
     */
    public abstract void initData(Bundle savedInstanceState_);

    public M mActivity;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState_) {
        super.onActivityCreated(savedInstanceState_);

        // initViews always runs before initData, both after onCreateView has filled rootView, and
        // createCompute turns true only once both return.
        initViews();
        initData(savedInstanceState_);
        createCompute = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState_) {
        super.onCreate(savedInstanceState_);
        // The cast is checked against BaseActivity, the bound of M, so a host that is not a
        // BaseActivity throws ClassCastException here; a host of the wrong subclass is not caught
        // here.
        mActivity = (M) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
        final int resId = getViewId();
        rootView = initCreateView(inflater_, resId);
        return rootView;
    }

    protected View initCreateView(LayoutInflater inflater_, int viewId) {
        // Inflated with a null parent, so the view is not attached here; the framework attaches
        // the returned view to the container.
        return inflater_.inflate(viewId, null);
    }

    public View getRootView() {
        return rootView;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Becomes true at the end of onActivityCreated and is not reset anywhere here.
     */
    public boolean createCompute = false;

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (OnLifeCycleChangeListeners != null)
            for (OnLifeCycleChangeListener listener : OnLifeCycleChangeListeners) {
                // hidden true sends HIDE and false sends SHOW to every listener, and this happens
                // before the proxy listener is re-registered.
                listener.onChange(hidden ? LifeCycle.HIDE : LifeCycle.SHOW);

            }
        if (!hidden) {
            reopenedProxyListenr();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (OnLifeCycleChangeListeners != null)
            for (OnLifeCycleChangeListener listener : OnLifeCycleChangeListeners) {
                listener.onChange(LifeCycle.ONRESUM);
            }
        // Re-registration happens after the listeners have been told ONRESUM.
        reopenedProxyListenr();
    }

    /**
     * 在当前Activity的DecorView上重新注册代理监听
     */
    private void reopenedProxyListenr() {
        // Before onCreate has stored the host there is no decor view to use, so this returns
        // quietly.
        if (mActivity == null) {
            return;
        }
        View rootView = mActivity.getWindow().getDecorView();
        ProxyListenerControl.getInstance().registerEvent(rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (OnLifeCycleChangeListeners != null)
            for (OnLifeCycleChangeListener listener : OnLifeCycleChangeListeners) {
                listener.onChange(LifeCycle.PAURSE);
            }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (OnLifeCycleChangeListeners != null)
            for (OnLifeCycleChangeListener listener : OnLifeCycleChangeListeners) {
                listener.onChange(LifeCycle.STOP);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (OnLifeCycleChangeListeners != null) {
            for (OnLifeCycleChangeListener listener : OnLifeCycleChangeListeners) {
                listener.onChange(LifeCycle.DESTROY);
            }
            // The list is cleared and dropped after the DESTROY broadcast so listeners are
            // released with the fragment; a later registration would start a new list.
            OnLifeCycleChangeListeners.clear();
            OnLifeCycleChangeListeners = null;

        }
        clearMemeory();
    }

    protected void clearMemeory() {
        // Only a ViewGroup root can drop its children; a plain View root is left as is.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).removeAllViews();
        }
    }

    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener) {
        if (OnLifeCycleChangeListeners == null) {
            OnLifeCycleChangeListeners = new ArrayList<>();
        }
        // No duplicate check: adding the same listener twice makes it receive each event twice,
        // and adding one from inside onChange would change the list while it is being iterated.
        OnLifeCycleChangeListeners.add(onLifeCycleChangeListener);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Searches only under rootView, so it needs onCreateView to have run; before that rootView
        // is null and the call throws NullPointerException.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void showProgressDialog() {
        // Skipped when there is no host yet or the host is finishing, so no dialog is shown on a
        // closing activity.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }
    }

    @Override
    public void showProgressDialog(int type) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showProgressDialog(type);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.dismissProgressDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void log(String TAG, String MSG) {
        XyzLogger.d(TAG, MSG);
    }
}
