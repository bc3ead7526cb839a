/*
 * Base fragment that builds its view and initializes only once: onCreateView keeps the first root
 * view, and onActivityCreated calls initView and then initData with the host activity's intent
 * extras on the first pass only. Progress calls go to a host activity that implements IBasicV,
 * otherwise to ProgressManager directly. getContext falls back to the context saved in onAttach
 * when no activity is attached, and finish-related calls treat a missing activity as already
 * finished.
 */
package com.prirator.xyz.baselibrary.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.imps.GetBundlerPagerData;
import com.prirator.xyz.baselibrary.imps.progress.HeartProgress;
import com.prirator.xyz.baselibrary.imps.progress.NormalProgress;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.manager.ProgressManager;
import com.prirator.xyz.baselibrary.manager.ToastManager;
import com.prirator.xyz.baselibrary.views.noweb.INoWebPager;
import com.prirator.xyz.baselibrary.views.noweb.NoWebPager;
import com.prirator.xyz.baselibrary.views.noweb.NoWebViewImp;

/**
 *
 * 封装的Fragment基类
 */
public abstract class BasicFragment extends Fragment implements IBasicPager {
    protected View rootView;
    /**
     * Set after the first initialization; it makes onCreateView reuse the old view and keeps
     * initView and initData from running again.
     */
    private boolean isCreate;
    //上下文
    private Context mContext;

    public BasicFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once initialized, later calls return the same view instead of inflating again.
        if(isCreate&& rootView!=null)
            return rootView;

        rootView = bindLayoutView();
        if(rootView==null) {
            // Inflated without attaching to the container, so the layout root's params are
            // dropped.
            rootView=inflater.inflate(bindLayoutId(), null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isCreate)
            return;
        initView();
        initData(getPagerData());
        isCreate=true;
    }

    @Override
    public View bindLayoutView() {return null;}
    protected IGetPagerData getPagerData() {
        // Data comes from the host activity's intent, not from the fragment's arguments, so an
        // activity must be attached.
        return new GetBundlerPagerData(getActivity().getIntent().getExtras());
    }

    @Override
    public <T extends View> T fv(int id) {
        // Searches the whole host activity, not rootView, so this fragment's views are found only
        // once they are in that activity's window.
        return ((Activity)getContext()).findViewById(id);
    }

    @Override
    public Context getContext() {
        // Uses the context saved in onAttach when getActivity returns null.
        return getActivity()!=null?getActivity():mContext;
    }

    @Override
    public void showToast(String content) {
        ToastManager.show(getContext(),content);
    }

    @Override
    public void showNormalProgress() {
        // A host implementing IBasicV shows the progress itself; otherwise ProgressManager is used
        // with this fragment's context.
        if(getActivity() instanceof IBasicV)
            ((IBasicV)getActivity()).showNormalProgress();
        else{
            NormalProgress progress = new NormalProgress(getContext());
            ProgressManager.show(progress);
        }
    }

    @Override
    public void showHeartProgress() {
        // Delegating lets a BasicActivity host add its touch forwarding to the heart progress,
        // which the fallback here lacks.
        if(getActivity() instanceof IBasicV)
            ((IBasicV)getActivity()).showHeartProgress();
        else{
            HeartProgress progress = new HeartProgress(getContext());
            ProgressManager.show(progress);
        }
    }

    @Override
    public void dismissProgress() {
        if(getActivity() instanceof IBasicV)
            ((IBasicV)getActivity()).dismissProgress();
        else
            ProgressManager.dismiss();
    }

    @Override
    public boolean isFinish() {
        // A fragment with no activity counts as finished.
        if(getActivity()==null)
            return true;
        return getActivity().isFinishing();
    }

    @Override
    public void finish() {
        if(getActivity()!=null)
            getActivity().finish();
    }

    @Override
    public void showNoWeb() {
        INoWebPager iNoWebPager = createNoWebPager();
        // Without a host activity there is no no-network page, so the call does nothing.
        if (null == iNoWebPager){
            return;
        }
        View needReplaceView = getNoWebReplaceContentView();
        iNoWebPager.showNoWeb((ViewGroup) needReplaceView.getParent(), needReplaceView, this::noWebReloadCallBack);
    }

    /**
     * 创建无网络页面
     */
    protected INoWebPager createNoWebPager() {
        FragmentActivity activity = getActivity();
        if (null == activity){
            return null;
        }
        return new NoWebPager(new NoWebViewImp(activity));
    }

    /**
     * 断网时的 储位
     */
    protected View getNoWebReplaceContentView() {
        return rootView;
    }

    /**
     * 重新加载
     */
    protected void noWebReloadCallBack() {

    }

}
