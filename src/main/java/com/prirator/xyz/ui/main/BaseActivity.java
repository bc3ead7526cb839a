/*
 * Base activity that sets up shared page behaviour in onCreate and forwards lifecycle events.
 * onCreate resets orientation through reflection for translucent windows on API 26, fetches the
 * app-wide React instance manager and makes the status bar translucent. It then locks portrait,
 * starts push, injects route fields, picks a progress dialog from a class annotation and opens
 * slide-to-exit if that service exists. Resume, pause, stop and destroy are passed to the React
 * host, analytics, page statistics and registered listeners. It also records the content root and
 * debounces startActivity. A network-error dialog's retry re-runs onCreate with a reload flag.
 */
package com.prirator.xyz.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.imps.progress.HeartProgress;
import com.prirator.xyz.baselibrary.manager.ProgressManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.ui.general.dialog.NotWebDialog;
import com.prirator.xyz.ui.general.interfaces.IBaseV;
import com.prirator.xyz.ui.general.manager.PagerFlowStatistics;
import com.prirator.xyz.ui.general.manager.ProxyListenerControl;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.views.progress.BasePregress;
import com.prirator.xyz.ui.views.progress.ProgressDialog;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.ui.views.swipelayout.SuperSwipeLayout;
import com.prirator.xyz.util.LruCacheUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 基类activity  init rootView  statistics
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseV, DefaultHardwareBackBtnHandler {

    private static final String TAG = "BaseActivity";

    /**
     * The OUT pair is applied by outWindowAnim on finish; the INTO pair by intoWindowAnim when
     * starting another activity.
     */
    private static final int OUT_ACTIVITY_IN = R.anim.activity_sliding_in;
    private static final int OUT_ACTIVITY_OUT = R.anim.activity_sliding_out;
    private static final int INTO_ACTIVITY_IN = R.anim.out_activity_sliding_in;
    private static final int INTO_ACTIVITY_OUT = R.anim.out_activity_sliding_out;
    /**
     * Key written by reloadActivity and read by isReloadCreate.
     */
    private static final String BUNDLER_RELOAD = "reLoad";
    /**
     * Minimum gap in milliseconds between two launches through startActivity; the check needs
     * strictly more than this.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Appended to the simple class name to form the page-statistics key used on both resume and
     * destroy.
     */
    public String pagerTag = "";
    public String pagerId = "";
    public View rootView;
    private SuperSwipeLayout swipe;
    /**
     * Its type field is compared with progressType to decide whether the dialog must be rebuilt.
     */
    private BasePregress progressDialog = null;
    private NotWebDialog notWebDialog;
    private View exceptionView;
    private int progressType = ProgressFactory.GIF_PROGRESS;
    /**
     * Created lazily on first registration and set to null after destroy, so a later registration
     * starts a new list.
     */
    private List<OnLifeCycleChangeListener> OnLifeCycleChangeListeners;
    private List<OnActivityResultListener> OnActivityResultListeners = new ArrayList<>();
    private List<OnFinishListener> OnFinishListenerListeners = new ArrayList<>();
    private List<View> exceptionPage = new ArrayList<>();
    private boolean isProxyListener = true;
    private boolean isShowActivtyAnim = true;
    private long lastClickTime = 0L;
    protected ReactInstanceManager reactInstanceManager;

    /**
     * Updated in each lifecycle callback before listeners are notified.
     */
    public LifeCycle currenLifeCyzle;
    private ISlideExit slideExit;

    /**
     * Defaults to true when the class carries no IsSwipeBack annotation.
     */
    public static boolean parseIsSwipeBack(Class<?> klass) {
        BaseAnnotation.IsSwipeBack isSwipeBack = klass.getAnnotation(BaseAnnotation.IsSwipeBack.class);
        if (isSwipeBack == null) {
            return true;
        }
        return isSwipeBack.value();
    }


    /**
     * Falls back to the GIF progress when the class carries no ProgressType annotation.
     */
    public static Dialog parseProgressType(Class<?> klass,Activity activity) {
        BaseAnnotation.ProgressType progressType = klass.getAnnotation(BaseAnnotation.ProgressType.class);
        if (progressType == null) {
            return ProgressFactory.getProgress(ProgressFactory.GIF_PROGRESS,activity);
        }
        return ProgressFactory.getProgress(progressType.value(), activity);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Reached when React does not handle a hardware back press; it calls the platform handler
        // directly, so subclass onBackPressed overrides are not consulted.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only on API 26 and only for translucent or floating windows is the manifest orientation
        // reset to unspecified, and this happens before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
            //安卓8.0透明窗口下重置屏幕方向
            fixOrientation();
        }
        // Runs before the reload check, so reloadActivity also repeats this lookup.
        initReactView();
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // A reload returns here before super.onCreate, so only the React lookup and status-bar
        // setup above are repeated.
        if (isReloadCreate(savedInstanceState)) {
            return;
        }
        // Passing null keeps the framework from restoring saved fragment state.
        super.onCreate(null);
        // Goes through the override below, which ignores it on API 26 translucent windows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A non-null bundle without the reload flag means the system recreated the page, and such
        // a page is closed.
        if (!isNormalStartApp(savedInstanceState)) {//非正常启动
            finish();
            return;
        }
        // Route fields are injected before the push, view-layer and debug setup steps run.
        ARouter.getInstance().inject(this);
        initConfigure(this);
        initViewLayer(this);
        initDebugConfigure(this);

    }

    /**
     *
     * 安卓8.0(API 26)透明窗口下不设置屏幕方向
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Skipped under the same API 26 translucent-window condition that triggers fixOrientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 判断是否为重新加载创建AC
     *
     * @param savedInstanceState
     * @return
     */
    protected boolean isReloadCreate(Bundle savedInstanceState) {
        return savedInstanceState != null && savedInstanceState.getBoolean(BUNDLER_RELOAD);
    }

    /**
     * 判断是否正常状态下跳转到了此页面
     *
     * @return
     */
    private boolean isNormalStartApp(Bundle savedInstanceState) {
        return savedInstanceState == null;
    }

    /**
     * 启动推送
     *
     * @param baseActivity
     */
    private void initConfigure(BaseActivity baseActivity) {
        PushAgent.getInstance(baseActivity).onAppStart();
    }

    private void initDebugConfigure(BaseActivity baseActivity) {
    }

    /**
     * 装入视图层
     *
     * @param baseActivity
     */
    private void initViewLayer(BaseActivity baseActivity) {
        // The cast requires the factory to return a BasePregress. Adopting its type keeps
        // initProgressDialog from rebuilding it on the first show.
        BasePregress basePregress = (BasePregress) parseProgressType(baseActivity.getClass(), baseActivity);
        progressDialog = basePregress;
        progressType = basePregress.type;
        if (swipe!=null){
            return;
        }
        // createSlideExit may be overridden; a null result leaves closeSlidingExit and
        // openSlidingExit as no-ops.
        slideExit = createSlideExit();
        if (null!=slideExit){
            openSlidingExitToWindow(slideExit);
        }
    }

    protected void openSlidingExitToWindow(ISlideExit slideExit){
        slideExit.openSlidingExitToWindow(getWindow(),true);
    }

    /**
     * 创建滑动退出实例
     * @return
     */
    protected ISlideExit createSlideExit(){
        return GlobalServiceManager.getService(ISlideExit.class);
    }

    private void initReactView(){
        //从Application的ReactNativeHost获取ReactInstanceManager
        reactInstanceManager = ((ReactApplication) GlobalServiceManager.getService(IAppService.class).getAppContext()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Duplicates are ignored; notifyFinish clears the list, so each registration fires at most
     * once.
     */
    public void addOnFinishListener(OnFinishListener onFinishListener) {
        if (!OnFinishListenerListeners.contains(onFinishListener)) {
            OnFinishListenerListeners.add(onFinishListener);
        }
    }

    public void addOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        if (!OnActivityResultListeners.contains(onActivityResultListener)) {
            OnActivityResultListeners.add(onActivityResultListener);
        }
    }

    public void removeOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        OnActivityResultListeners.remove(onActivityResultListener);
    }

    protected void onActivityException(Exception e) {
        XyzLogger.e(TAG, e);
        finish();
    }

    public boolean isGifProgressDialog() {
        return progressDialog instanceof ProgressDialog;
    }


    /***
     * 设置acitvity的开场与出场是否非常规效果
     *
     * @param showActivtyAnim
     */
    public void setShowActivtyAnim(boolean showActivtyAnim) {
        isShowActivtyAnim = showActivtyAnim;
    }


    public void setSwipUserCacheBitmap(boolean isCacheCurrentScreenShot) {

    }


    /**
     * Unlike the other registration methods this does not check for duplicates, so a listener
     * added twice is called twice.
     */
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener) {
        if (OnLifeCycleChangeListeners == null) {
            OnLifeCycleChangeListeners = new ArrayList<>();
        }
        OnLifeCycleChangeListeners.add(onLifeCycleChangeListener);
    }

    public void setIsProxyListener(boolean proxyListener) {
        isProxyListener = proxyListener;
    }

    /**
     * 显示软键盘
     * 延迟异步执行
     */
    public void showSoftInput(EditText editText) {
        // Waits 300 ms on the main looper, then requests focus and forces the keyboard open.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            showSoftInputImp(editText);
        }, 300);
    }

    private void showSoftInputImp(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput() {
        // Posted to the main looper so it can be called from any thread; onPause uses it.
        new Handler(getMainLooper()).post(() -> {
            hideSoftInputImp();
        });
    }

    private void hideSoftInputImp() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Nothing is hidden when no view has focus.
        if (Util.isEmpty(view)) {
            return;
        }
        if (null != inputManager) {
            view.clearFocus();
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void showToast(int msgId) {

        ToastUtil.showToast(this, msgId);
    }

    /**
     * 显示ProgressDialog
     */

    @Override
    public void showProgressDialog() {
        // Off the main thread the call reposts itself to the main looper and returns.
        if (!XYZUtils.isMainThread()) {
            new Handler(getMainLooper()).post(() -> showProgressDialog());
            return;
        }
        initProgressDialog();

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * 显示ProgressDialog
     */

    @Override
    public void showProgressDialog(int type) {
        // The type stays in progressType for later showProgressDialog calls.
        setProgressDialog(type);
        showProgressDialog();
    }


    /**
     * Builds the dialog when absent and rebuilds it when progressType changed since it was made,
     * dismissing the old one first.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressFactory.getProgress(progressType, this);
        } else if (progressDialog.type != progressType) {
            progressDialog.dismiss();
            progressDialog = ProgressFactory.getProgress(progressType, this);
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    @Override
    public void dismissProgressDialog() {
        // The null and finishing checks run again after the hop to the main thread because the
        // posted call re-enters this method.
        if (null == progressDialog) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (!XYZUtils.isMainThread()) {
            new Handler(getMainLooper()).post(() -> dismissProgressDialog());
            return;
        }

        progressDialog.dismiss();
    }

    public void setProgressDialog(int type) {
        progressType = type;
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) super.findViewById(resId);
    }

    /**
     * Listeners are called in registration order.
     */
    private void notifyLifeCycleChange(LifeCycle lifeCycle) {
        if (OnLifeCycleChangeListeners != null) {
            for (OnLifeCycleChangeListener in : OnLifeCycleChangeListeners) {
                in.onChange(lifeCycle);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reactInstanceManager != null){
            // Passing this as the back handler routes unhandled JS back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this,this);//恢复 react host
        }

        currenLifeCyzle = LifeCycle.ONRESUM;
        MobclickAgent.onResume(this);
        PagerFlowStatistics.recodeInto(getClass().getSimpleName() + pagerTag);
        notifyLifeCycleChange(LifeCycle.ONRESUM);
        // The proxy control is initialised only when isProxyListener is true, but onDestroy
        // destroys it either way.
        if (isProxyListener)
            ProxyListenerControl.getInstance().init(this);

    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        if (reactInstanceManager != null){
            reactInstanceManager.onHostPause();//暂停 react host
        }
        currenLifeCyzle = LifeCycle.PAURSE;
        MobclickAgent.onPause(this);
        notifyLifeCycleChange(LifeCycle.PAURSE);
        hideSoftInput();

    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProxyListenerControl proxyListenerControl = ProxyListenerControl.getInstance();
        if (proxyListenerControl != null) {
            proxyListenerControl.destroy();
        }
        if (reactInstanceManager != null){
            reactInstanceManager.onHostDestroy(this);
        }
        currenLifeCyzle = LifeCycle.DESTROY;
        PagerFlowStatistics.recodeOut(getClass().getSimpleName() + pagerTag);
        // DESTROY is delivered before the list is dropped.
        notifyLifeCycleChange(LifeCycle.DESTROY);
        if (OnLifeCycleChangeListeners != null) {
            OnLifeCycleChangeListeners.clear();
            OnLifeCycleChangeListeners = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Runs last, after the dialog and listeners are handled.
        releaseMemory();
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        currenLifeCyzle = LifeCycle.STOP;
        notifyLifeCycleChange(LifeCycle.STOP);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Iterating a copy lets a listener add or remove listeners during its callback.
        List<OnLifeCycleChangeListener> listenersCopy = new ArrayList<>();
        if (!XYZUtils.isEmpty(OnLifeCycleChangeListeners)) {
            listenersCopy.addAll(OnLifeCycleChangeListeners);
        }
        for (OnLifeCycleChangeListener in : listenersCopy) {
            in.onChange(LifeCycle.WINDOWFOUCECHANGE);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void titleBarBackFinish() {
        // Calls the platform finish directly, so there is no exit animation and no
        // OnFinishListener calls.
        super.finish();// title finish拦截
    }

    /**
     * Clears Fresco's process-wide memory caches, the bitmaps in rootView and this activity's LRU
     * bitmap group, then requests garbage collection.
     */
    protected void releaseMemory() {
        Fresco.getImagePipeline().clearMemoryCaches();
        ViewUtils.releaseAllBitmapFromImageView(rootView);
        LruCacheUtils.clearBitmapGroup(this);
        System.gc();
    }


    @Override
    public final void startActivity(Intent intent) {
        // Example: a launch at 5000 ms sets lastClickTime; one at 5800 ms is dropped (800 is not
        // above 1000) and one at 6001 ms goes through. The transition override still runs for a
        // dropped launch.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis;
            super.startActivity(intent);
        }
        if (isShowActivtyAnim) {
            intoWindowAnim();
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Not debounced, unlike startActivity.
        super.startActivityForResult(intent, requestCode);
        if (isShowActivtyAnim) {
            intoWindowAnim();
        }
    }



    @Override
    public void finish() {
        // Sets the exit animation after super.finish and then fires the finish listeners once.
        super.finish();
        if (isShowActivtyAnim) {
            outWindowAnim();
        }
        notifyFinish();

    }

    private void notifyFinish() {
        for (OnFinishListener temp : OnFinishListenerListeners) {
            temp.onFinish();
        }
        OnFinishListenerListeners.clear();
    }

    private void outWindowAnim() {
        overridePendingTransition(OUT_ACTIVITY_IN, OUT_ACTIVITY_OUT);// 出window动画
    }

    private void intoWindowAnim() {
        overridePendingTransition(INTO_ACTIVITY_IN, INTO_ACTIVITY_OUT);// 进入window动画

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Sets the params on the view and then goes through the single-argument path.
        view.setLayoutParams(layoutParams);
        setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout_* attributes of the layout's root element.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // rootView is kept for releaseMemory, showExceptionPage and showExceptionByHidePage. Views
        // without a background get white.
        rootView = view;
        if (rootView.getBackground() == null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            rootView.setBackgroundDrawable(colorDrawable);
        }
        // With a swipe layout the content goes inside it; otherwise it goes to the window
        // directly.
        if (swipe != null) {
            swipe.removeAllViews();
            swipe.addView(rootView);
        } else {
            super.setContentView(view);
        }

    }

    /**
     * Shows the views in exceptionPage again and removes exceptionView; this requires rootView to
     * be a ViewGroup.
     */
    protected void showExceptionByHidePage() {// 调用在刷新前
        for (View temp : exceptionPage) {
            temp.setVisibility(View.VISIBLE);
        }
        ((ViewGroup) rootView).removeView(exceptionView);
        exceptionView = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterating a copy lets a listener remove itself during its callback.
        for (OnActivityResultListener temp : new ArrayList<>(OnActivityResultListeners)) {
            temp.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 延迟显示异常页面
     */
    public void showExceptionPage() {
        // Only a ViewGroup root qualifies; the dialog is shown 50 ms later on the main looper.
        if (!isGroupRootView(rootView)) {
            return;
        }
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            BaseActivity.this.showNotWebPager();
        }, 50);
    }

    public void hideExceptionPage() {
        if (notWebDialog != null) {
            // Dismissed only while showing and while the page is not finishing.
            if (notWebDialog.isShowing() && !isFinishing()) {
                notWebDialog.dismiss();
            }
        }
    }

    private void showNotWebPager() {
        if (notWebDialog == null) {
            // Created once; its retry callback runs reloadActivity.
            notWebDialog = new NotWebDialog(this, () -> BaseActivity.this.reloadActivity());
        }
        if (!notWebDialog.isShowing() && !isFinishing()) {
            notWebDialog.show();
        }
    }

    /**
     * Dismisses and drops a showing error dialog, resets the progress to GIF and shows it, then
     * re-enters onCreate with the reload flag. Subclass onCreate overrides also receive that
     * bundle, while BaseActivity's own onCreate returns early.
     */
    public void reloadActivity() {// 重新加载AC
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLER_RELOAD, true);
        if (notWebDialog != null) {
            if (notWebDialog.isShowing()) {
                notWebDialog.dismiss();
                notWebDialog = null;
            }
        }
        // Nulling forces initProgressDialog to build a new GIF dialog.
        progressDialog = null;
        setProgressDialog(ProgressFactory.GIF_PROGRESS);
        showProgressDialog();
        onCreate(bundle);

    }

    private boolean isGroupRootView(View view) {
        return view != null && view instanceof ViewGroup;
    }


    public void setSwipeState(boolean isSwipe) {
        if (swipe != null) {
            swipe.setSwipe(isSwipe);
        }
    }

    @Override
    public void log(String tag, String text){
        XyzLogger.d(tag,text);
    }

    public void showHeartProgress() {
        HeartProgress view = new HeartProgress(this);
        // Touches on the heart progress view are forwarded to the decor view, so the page
        // underneath still receives them.
        view.setOnReceiverTouchEvent(event -> getWindow().getDecorView().dispatchTouchEvent(event));
        ProgressManager.show(view);
    }

    public void dismissProgress() {
        ProgressManager.dismiss();
    }

    /**
     * 为了让fontscale失效。
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources resets a non-default font scale before the configuration is
        // applied.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any fontScale other than 1 is replaced: setToDefaults resets every field of the new
        // configuration, and that configuration is applied. For example, fontScale 1.3 gives text
        // sized as at 1.0.
        if (res.getConfiguration().fontScale!=1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 判断是否透明
     * @return 是否透明
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Reads a hidden internal styleable array and a hidden ActivityInfo method through
            // reflection; any failure returns false, which skips both API 26 workarounds.
            int[] stylableArray = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray ta = obtainStyledAttributes(stylableArray);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 通过反射将屏幕方向重置为未指定
     *
     * @return
     */
    private boolean fixOrientation() {
        try {
            // Writes the private mActivityInfo field through reflection; it returns false if any
            // step throws.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo =(ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭滑动退出
     */
    public void closeSlidingExit(){
        // Does nothing when no slide-exit service was created.
        if (slideExit!=null){
            slideExit.closeSlidingExit();
        }
    }

    /**
     * 开放滑动退出
     */
    public void openSlidingExit(){
        if (slideExit!=null){
            slideExit.openSlidingExit();
        }
    }


    public interface OnLifeCycleChangeListener {
        void onChange(LifeCycle lifeCycle);
    }

    public interface OnFinishListener {
        void onFinish();

    }

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface OnDataLoadCompute<T> {
        void onDataLoadCompute(T callback);
    }

    /**
     * WINDOWFOUCECHANGE is sent on every focus change, whether focus was gained or lost.
     */
    public enum LifeCycle {
        ONRESUM, PAURSE, STOP, DESTROY, WINDOWFOUCECHANGE
    }
}
