/*
 * Listens for connectivity-change broadcasts and calls the break listener when there is no active
 * network, or the connect listener when there is one. The receiver is registered in the
 * constructor. It is unregistered when a BaseActivity context finishes, or on app exit for any
 * other context. Each register method replaces the previously set listener of its kind, and a slot
 * left null is skipped.
 */
package com.prirator.xyz.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirator.xyz.ui.main.BaseActivity;

/**
 * 网络变化监听
 * 当前页面网络变化和App网络变化监听
 */

public class NetStateChangeManager {

    private OnNetBreakListener          onNetBreakListener;
    private OnNetConnectListener        onNetConnectListener;

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * isHasConnection is queried once per branch. Normally exactly one branch fires, unless the
     * network changes between the two calls.
     */
    private BroadcastReceiver netStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isHasConnection(context) && onNetBreakListener != null) {
                onNetBreakListener.onNetBreak();
            }

            if (isHasConnection(context) && onNetConnectListener != null) {
                onNetConnectListener.onNetConnect();
            }
        }
    };

    public NetStateChangeManager(Context context) {
        onRegisterBroadCast(context);
    }

    public interface OnNetBreakListener {
        void onNetBreak();
    }

    public interface OnNetConnectListener {
        void onNetConnect();
    }

    public void registerNetBreak(OnNetBreakListener listener) {
        this.onNetBreakListener = listener;
    }

    public void registerNetConnect(OnNetConnectListener listener) {
        this.onNetConnectListener = listener;
    }

    // 注册网络变化广播，页面结束或APP退出时解除绑定
    private void onRegisterBroadCast(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        context.registerReceiver(netStateChangeReceiver, filter);

        // For a BaseActivity, the receiver's lifetime follows the page and no exit listener is
        // added. Other contexts stay registered until app exit.
        if(context instanceof BaseActivity){
            final BaseActivity activity = (BaseActivity) context;
            activity.addOnFinishListener(() -> unRegister(context));
            return;
        }

        HomeManager.addOnExitSystemListener(() -> unRegister(context));
    }

    private void unRegister(Context context){
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Swallowing the exception makes a repeated unregister harmless.
        try {
            context.unregisterReceiver(netStateChangeReceiver);
        } catch (Exception e){}
    }

    // 是否联网
    private boolean isHasConnection(Context context) {
        NetworkInfo activeNetwork = getActiveNetwork(context);
        // Any non-null active network counts as connected. Its connected state is not checked.
        if (activeNetwork != null) {
            return true;
        }
        return false;
    }

    private NetworkInfo getActiveNetwork(Context context) {
        // A null context gives null, which isHasConnection treats as no connection.
        if (context == null) {
            return null;
        }
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) systemService;
        return cm.getActiveNetworkInfo();
    }
}
