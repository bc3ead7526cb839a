/*
 * Keeps state for the whole process on behalf of every BaseActivity: a static handle to the
 * application and its context, an ordered list of live activities whose last element is the
 * current one, and a stack of intent records that can be saved to ACache and restored from it.
 * Activities record themselves on create and resume, and unrecord themselves on destroy.
 * Unrecording the last activity closes the database and kills the process. A connectivity receiver
 * registered in onCreate turns system broadcasts into NetState posts on NetStateManager.
 */
package com.prirator.baseandroid;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;

import com.prirator.baseandroid.activity.BaseActivity;
import com.prirator.baseandroid.bean.IntentBean;
import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.listener.OnLifeCycleChangeListener;
import com.prirator.baseandroid.manager.NetStateManager;
import com.prirator.baseandroid.manager.NetStateManager.NetState;
import com.prirator.baseandroid.manager.UnCeManager;
import com.prirator.baseandroid.net.util.NetUtils;
import com.prirator.xyz.baselibrary.utils.ACache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @description Application基类
 */

public class BaseApp extends Application {

    private static Context context;
    private static BaseApp application;

    /**
     * Kept in the order of recodeActivity calls: re-recording moves an activity to the end, so the
     * last element is the one most recently created or resumed.
     */
    private List<BaseActivity> recodeAcs = new ArrayList<>();

    /**
     * Mirrors the last element of recodeAcs, and becomes null once that list empties.
     */
    private BaseActivity currenActivity;

    /**
     * Connection state seen at the previous broadcast; it starts true, so the first connected
     * broadcast posts no RECONNECTION.
     */
    private boolean isconnection = true;

    /**
     * Stack of launched intents: recodeIntent appends to the tail and getIntentRecode pops from
     * the tail.
     */
    private LinkedList<IntentBean> intentBeans=new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this instance for getAPP(), which BaseActivity calls from its own onCreate, and
        // as the context for getContext(), which the database helper reads.
        init(this);
        init((Context) this);
        initDatasAndListener();
        //开启全局异常捕获
        catchException();
    }

    /**
     * 异常捕获
     */
    protected void catchException() {
        BaseAnnotation.isCatchException isCatchException = BaseAnnotation.getAnnotation(this, BaseAnnotation.isCatchException.class);
        // The handler is installed only when the subclass carries isCatchException; otherwise the
        // default uncaught handler is left as it is.
        if (isCatchException != null) {
            Thread.setDefaultUncaughtExceptionHandler(new UnCeManager(this, isCatchException));
        }
    }

    /**
     * 初始化数据
     */
    private void initDatasAndListener() {
        initBroadCast();
    }

    /**
     * 广播初始化
     */
    private void initBroadCast() {
        //网络广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is an inner class, so it reads and writes isconnection on this application
        // instance.
        registerReceiver(new NetReceiver(), filter);

    }

    public BaseActivity getCurrenActivity() {
        if (currenActivity != null) {
            // isRunning goes false in onStop, so a stopped activity that is not yet destroyed
            // yields null here even though it is still the current one.
            if (!currenActivity.isRunning) {
                return null;
            }
        }
        return currenActivity;
    }

    public boolean currenActivityIsRunning() {
        if (currenActivity == null) {
            return false;
        }
        return currenActivity.isRunning;
    }

    public OnLifeCycleChangeListener.LifeCycle currenActivityLife() {
        if (currenActivity == null) {
            return null;
        }
        return currenActivity.currenLifeCycle;
    }

    public void recodeActivity(BaseActivity ac) {
        // Removing before adding keeps each activity in the list once and moves a resumed one to
        // the end.
        if (recodeAcs.contains(ac)) {
            recodeAcs.remove(ac);
        }
        recodeAcs.add(ac);
        currenActivity = ac;
    }

    public BaseActivity getFirstActivity(){
        // Throws IndexOutOfBoundsException when no activity is recorded.
        return recodeAcs.get(0);
    }

    public void unRecodeActivity(BaseActivity ac) {
        recodeAcs.remove(ac);
        // Destroying the last recorded activity ends the process through onDestory, so
        // clearAIntentRecoder is not reached in that case.
        if (recodeAcs.size() == 0) {
            currenActivity = null;
            onDestory();
        } else {
            // The most recently recorded of the remaining activities becomes current.
            currenActivity = recodeAcs.get(recodeAcs.size() - 1);
        }
        clearAIntentRecoder(ac);
    }

    protected void onDestory() {
        DBean.forcedClosed();
        Process.killProcess(Process.myPid());
    }

    public void remoteFinish(BaseActivity... activitys) {
        if (activitys == null || activitys.length == 0) {
            return;
        }
        // Several activities are handled one at a time through the single-element path below.
        if (activitys.length > 1) {
            for (BaseActivity a : activitys) {
                remoteFinish(a);
            }
            return;
        }
        BaseActivity ac = activitys[0];
        // Activities not in the list are ignored, so finishing the same one twice does nothing the
        // second time.
        if (recodeAcs.contains(ac)) {
            ac.finish();
            unRecodeActivity(ac);
        }
    }

    public void remoteAllFinish() {
        // The list is copied to an array first because each finish removes from recodeAcs while
        // the loop runs.
        remoteFinish(recodeAcs.toArray(new BaseActivity[recodeAcs.size()]));
    }

    public static <T extends BaseApp> void init(T app) {
        application = app;
    }

    public static <T extends BaseApp> T getAPP() {
        // Unchecked cast: the caller's T must match the real application class, or a
        // ClassCastException appears at the call site.
        return (T) application;
    }

    public static void init(Context context) {
        BaseApp.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public NetState getCurrenNetState() {
        if (!NetUtils.isNetworkConnected(this)) {
            return NetState.DISCONNECTION;
        } else if (NetUtils.isWifiConnected(this)) {
            return NetState.WIFI;
        } else if (NetUtils.isMobileConnected(this)) {
            return NetState.MOBILE;
        } else {
            // A network that is connected but neither Wi-Fi nor mobile is also reported as
            // DISCONNECTION.
            return NetState.DISCONNECTION;
        }
    }

    public void recodeIntent(Class<? extends BaseActivity> clazz, Integer requestCode, Bundle bundle) {
        IntentBean intentBean = new IntentBean();
        intentBean.setBundler(bundle);
        intentBean.setClaName(clazz.getName());
        intentBean.setRequestCode(requestCode);
        intentBeans.add(intentBean);
    }

    private void clearAIntentRecoder(BaseActivity ac){
        IntentBean intentBean=null;
        // Only the first record whose class name equals the activity's class name is removed, so
        // two open instances of one class clear one record each.
        for (IntentBean bean:intentBeans){
            if (bean.getClaName().equals(ac.getClass().getName())){
                intentBean=bean;
                break;
            }
        }
        // If no record matched, intentBean is null, and LinkedList.remove(null) removes nothing
        // unless a null element is stored.
        intentBeans.remove(intentBean);
    }

    public void clearLocalIntentRecode(String exceptionTime){
        // The prefix keeps save, clear and recovery on one key: an exceptionTime of 123 maps to
        // itBean123 in all three.
        exceptionTime="itBean"+exceptionTime;
        ACache.get(this).remove(exceptionTime);
    }

    public void saveIntentRecodeLocal(String exceptionTime) {
        exceptionTime="itBean"+exceptionTime;
        int size = intentBeans.size();
        // The array is filled in stack order, bottom first, so recovery rebuilds the same order.
        IntentBean[] intentBean = new IntentBean[size];
        for (int i = 0; i < size; i++) {
            intentBean[i] = intentBeans.get(i);
        }
        ACache.get(this).put(exceptionTime, intentBean);
    }

    public void recoveryIntentRecode(String exceptionTime) {
        exceptionTime="itBean"+exceptionTime;
        // Expects an array saved under the same key; a missing entry makes the loop throw
        // NullPointerException.
        IntentBean[] intentBean = (IntentBean[]) ACache.get(this).getAsObject(exceptionTime);
        // Replaces any records held in memory rather than merging with them.
        intentBeans.clear();
        for (IntentBean bean : intentBean) {
            intentBeans.add(bean);
        }
    }

    public IntentBean getIntentRecode() {
        // Throws NoSuchElementException when the stack is empty.
        return intentBeans.removeLast();
    }

    /**
     * 数据库更新回调
     */
    public void onDbUpdateCompute() {
    }

    /**
     * These database hooks do nothing by default and return false; subclasses override them.
     */
    public boolean onDbDowngrade(String dbName, SQLiteDatabase db, int oldVersion, int newVersion) {
        return false;
    }

    public boolean onDbUpgrade(String dbName, SQLiteDatabase db, int oldVersion, int newVersion) {
        return false;
    }

    /**
     * 对网络链接变化进行广播
     *
     * @Description: 网络链接状态变化广播
     */
    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity changes are handled; any other action is ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (!NetUtils.isNetworkConnected(context)) {
                    // Clears isconnection so that the next connected broadcast can announce the
                    // change.
                    NetStateManager.getInstance().post(NetState.DISCONNECTION);
                    isconnection = false;
                    return;
                }
                // Example: a DISCONNECTION broadcast sets isconnection to false; the next
                // broadcast, made on Wi-Fi, posts RECONNECTION and then WIFI.
                if (!isconnection) {
                    NetStateManager.getInstance().post(NetState.RECONNECTION);
                }
                isconnection = true;
                // The two checks run independently, so one broadcast can post both WIFI and
                // MOBILE, or neither.
                if (NetUtils.isWifiConnected(context)) {
                    NetStateManager.getInstance().post(NetState.WIFI);
                }
                if (NetUtils.isMobileConnected(context)) {
                    NetStateManager.getInstance().post(NetState.MOBILE);
                }

            }
        }
    }


}
