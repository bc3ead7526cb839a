/*
 * Base activity that builds every page in a fixed order: it sets a translucent, light status bar,
 * locks portrait, takes the subclass's layout view or inflates its layout id, attaches an optional
 * navigator bar and slide-exit layout, then calls initView and initData with the intent extras.
 * Subclasses supply the navigator and layout and may override the factory hooks for window
 * animation, slide exit, result handling and the no-network page. It also throttles startActivity,
 * pins font scale to the default, hides the keyboard on pause and shows progress dialogs through
 * ProgressManager.
 */
package com.prirator.xyz.baselibrary.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.imps.GetBundlerPagerData;
import com.prirator.xyz.baselibrary.imps.WindowAnim;
import com.prirator.xyz.baselibrary.imps.progress.HeartProgress;
import com.prirator.xyz.baselibrary.imps.progress.NormalProgress;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.interfaces.IWindowAnim;
import com.prirator.xyz.baselibrary.manager.ProgressManager;
import com.prirator.xyz.baselibrary.manager.ToastManager;
import com.prirator.xyz.baselibrary.manager.interfaces.IOnActivityResultExecute;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.baselibrary.views.noweb.INoWebPager;
import com.prirator.xyz.baselibrary.views.noweb.NoWebPager;
import com.prirator.xyz.baselibrary.views.noweb.NoWebViewImp;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 基础Actiivty
 * 所有公共的Activity抽象
 */
public abstract class BasicActivity extends AppCompatActivity implements IBasicPager {

    /**
     * Set in onCreate; fv searches it, and it is the default view swapped out for the no-network
     * page.
     */
    protected View rootView;
    protected ISlideExit slideExit;
    protected INavigatorManager navigatorManager;
    /**
     * Time of the last launch that startActivity let through, in milliseconds; starting at zero
     * lets the first call pass.
     */
    private long lastClickTime = 0;
    private IWindowAnim windowAnim;
    private IOnActivityResultExecute onActivityResultExecute;

    /**
     * Minimum gap in milliseconds between launches through startActivity.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final String TAG = "BasicActivity";

    /**
     * These hooks run inside the constructor, before subclass field initializers, so overrides
     * must not depend on subclass state.
     */
    public BasicActivity() {
        super();
        windowAnim=createWindowAnim();
        onActivityResultExecute=createActivityResultExecute();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any setup exception is logged and the activity is finished.
        try {

            //8.0修复方向
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
                // On API 26 only, a translucent or floating window gets its stored manifest
                // orientation reset to unspecified, and this happens before super.onCreate.
                fixOrientation();
            }
            StatusBarHelper.translucent(this);
            StatusBarHelper.setStatusBarLightMode(this);
            super.onCreate(savedInstanceState);

            // Goes through the override below, so on API 26 translucent or floating windows keep
            // no portrait lock.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //默认不转屏

            // A view built by the subclass takes precedence; bindLayoutId is inflated only when
            // this returns null, without a parent, so the layout root's params are dropped.
            rootView = bindLayoutView();
            if(rootView==null) {
                rootView=LayoutInflater.from(this).inflate(bindLayoutId(), null);
            }
            this.setContentView(rootView);

            // The navigator bar is optional; a null manager leaves the window untouched.
            navigatorManager=createNavigatorManager();
            if(navigatorManager!=null)
                navigatorManager.addNavigatorToWindow(this.getWindow());

            // Slide exit is attached after the content is set, and views are initialized before
            // data so initData can use them.
            initSlideExitLayout();
            initView();
            initData(getPagerData());
        } catch (Exception e) {
            Log.e("页面初始化异常",e.toString());
            // By default onActivityException logs the error and finishes the activity.
            onActivityException(e);
        }
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //8.0修复方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Every orientation request is ignored on API 26 for translucent or floating windows,
            // including the portrait lock in onCreate.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    protected void initSlideExitLayout() {
        slideExit=createSlideExit();
        // The default slide-exit service comes from GlobalServiceManager, so it is null unless
        // some module registered ISlideExit, and then the slide methods do nothing.
        if(null != slideExit)
            slideExit.openSlidingExitToWindow(this.getWindow(),true); //穿透
    }

    public void closeSlidingExit(){
        if(null != slideExit)
            slideExit.closeSlidingExit();
    }

    public void openSlidingExit(){
        if(null != slideExit)
            slideExit.openSlidingExit();
    }

    protected abstract INavigatorManager createNavigatorManager();
    protected IWindowAnim createWindowAnim(){return new WindowAnim();}
    protected ISlideExit createSlideExit() {return GlobalServiceManager.getService(ISlideExit.class); }
    /**
     * No result handler by default, so onActivityResult only runs the default handling.
     */
    protected IOnActivityResultExecute createActivityResultExecute(){return null;}

    @Override
    public View bindLayoutView(){return null;}
    protected IGetPagerData getPagerData() {return new GetBundlerPagerData(this.getIntent().getExtras());}

    @Override
    public <T extends View> T fv(int id) {
        // Searches only inside rootView, so it needs onCreate's layout step to have run.
        if(rootView.findViewById(id)!=null)
            return rootView.findViewById(id);
        else return null;
    }

    @Override
    public void showToast(String content) {
        ToastManager.show(this,content);
    }

    @Override
    public void showNormalProgress() {
        NormalProgress progress = new NormalProgress(this);
        ProgressManager.show(progress);
    }

    @Override
    public void showHeartProgress() {
        HeartProgress progress = new HeartProgress(this);
        // Touch events that the progress hands to this callback are dispatched to this activity's
        // decor view.
        progress.setOnReceiverTouchEvent(ev -> this.getWindow().getDecorView().dispatchTouchEvent(ev));
        ProgressManager.show(progress);
    }

    @Override
    public void dismissProgress() {
        ProgressManager.dismiss();
    }

    @Override
    protected void onDestroy() {
        //清除缓存
        Fresco.getImagePipeline().clearMemoryCaches();
        // Fresco's memory caches are cleared on each page destroy, and the progress is dismissed
        // after super.onDestroy.
        super.onDestroy();
        dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hideSoftInput posts its work to the main looper, so the keyboard is hidden after onPause
        // returns.
        hideSoftInput();
    }

    @Override
    public boolean isFinish() {
        return isFinishing();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation follows every finish call, including the one made by
        // onActivityException.
        windowAnim.outWindowAnim(this);
    }

    /**
     * 禁止快速点击
     */
    @Override
    public void startActivity(Intent intent) {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        // Example: with lastClickTime at 0 the first call passes; a call 600 ms later is dropped
        // because 600 is not above 1000, and one 1001 ms later passes. The entry animation below
        // runs even when the launch is dropped.
        if((curClickTime-lastClickTime)> MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            super.startActivity(intent);
        }
        windowAnim.intoWindowAnim(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Not throttled, unlike startActivity.
        super.startActivityForResult(intent, requestCode);
        windowAnim.intoWindowAnim(this);
    }

    @Override
    public void showNoWeb() {
        INoWebPager iNoWebPager = createNoWebPager();
        View needReplaceView = getNoWebReplaceContentView();
        // Swaps the replace view inside its parent, which for the default rootView is the window's
        // content container; a reload request goes to noWebReloadCallBack.
        iNoWebPager.showNoWeb((ViewGroup) needReplaceView.getParent(), needReplaceView, this::noWebReloadCallBack);
    }

    /**
     * 创建无网络页面
     */
    protected INoWebPager createNoWebPager() {
        return new NoWebPager(new NoWebViewImp(this));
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
    protected void noWebReloadCallBack() { }

    /**
     * 捕获异常
     * @param throwable
     */
    protected void onActivityException(Exception throwable) {
        // Subclasses can override this to recover instead of closing the page.
        XyzLogger.e(TAG, throwable);
        finish();
    }

    /**
     * startActivityForResult的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The optional handler from createActivityResultExecute receives every result after the
        // default handling.
        if (null != onActivityResultExecute){
            onActivityResultExecute.execute(requestCode,resultCode,data);
        }
    }

    public void showSoftInput(final EditText editText) {
        // Waits 300 ms on the main thread, then focuses the field and shows the keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showSoftInputImp(editText);
        },300);
    }

    /**
     * 展示软键盘
     * @param editText
     */
    private void showSoftInputImp(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        new Handler(Looper.getMainLooper()).post(() -> {
            hideSoftInputImp();
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputImp() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // Does nothing when no view has focus.
        if (v != null && imm != null) {
            v.clearFocus();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any non-default font scale calls getResources, which resets it.
        if (newConfig.fontScale != 1){ //非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //非默认值
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // All setContentView overloads end in the single-view version; the params are stored on
        // the view first.
        view.setLayoutParams(params);
        this.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's params are dropped.
        this.setContentView(LayoutInflater.from(this).inflate(layoutResID,null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * 是否为透明或漂浮
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform Window styleable and calls the ActivityInfo check by reflection;
            // any failure is printed and gives false, so orientation handling then proceeds as
            // usual.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 修复
     */
    private boolean fixOrientation(){
        try {
            // Resets the orientation in the activity's stored ActivityInfo by reflection and
            // returns false if that fails; onCreate ignores the result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
