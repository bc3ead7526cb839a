/*
 * Tracks app start and exit and passes each event to listeners held in static lists. exitSystem
 * calls every exit listener, then empties and nulls the exit list, clears stored login data
 * through SYSUserManagerImp, drops the singleton and sets the stopped flag. startSystem calls
 * every start listener and clears the flag. Start listeners stay registered after an exit, but
 * exit listeners must be registered again.
 */
package com.prirator.xyz.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期管理者<br>
 * 本类可监听App开启动、退出。
 */
public class HomeManager {

    /**
     * Created lazily by getInstance and set back to null by clear, so the first getInstance after
     * an exit builds a new manager.
     */
    private static HomeManager manager;
    /**
     * Built on the first add and nulled by clear on exit, so the next add after an exit starts a
     * fresh list.
     */
    private static List<OnExitSystemListener> onExitSystemListeners;//APP退出监听
    private static List<OnStartSystemListener> onStartSystemListeners;//APP开启监听



    public interface OnExitSystemListener {
        void onAppExit();
    }

    public interface OnStartSystemListener {
        void onAppStart();
    }

    public static void addOnExitSystemListener(OnExitSystemListener listener) {
        if (null == onExitSystemListeners) {
            onExitSystemListeners = new ArrayList<>();
        }
        onExitSystemListeners.add(listener);
    }

    public static void addOnStartSystemListener(OnStartSystemListener listener) {
        if (null == onStartSystemListeners) {
            onStartSystemListeners = new ArrayList<>();
        }
        onStartSystemListeners.add(listener);
    }



    private HomeManager() {
    }

    public static HomeManager getInstance() {
        if (null == manager) {
            manager = new HomeManager();
        }
        return manager;
    }

    private boolean isStop;

    public boolean isStop() {
        return isStop;
    }

    /**
     * APP 退出，执行{@link OnExitSystemListener#onAppExit()}接口回调，清除关联资源
     */
    public void exitSystem() {
        /** 生命周期接口回调 */
        if (null != onExitSystemListeners) {
            // Listeners run in the order they were added. A listener must not add an exit listener
            // while this loop runs, because changing the ArrayList during iteration throws
            // ConcurrentModificationException.
            for (OnExitSystemListener listener : onExitSystemListeners) {
                listener.onAppExit();
            }
        }


        /** 清除关联资源 */
        clear();

        isStop = true;
    }

    /**
     * APP 开启，执行{@link OnStartSystemListener#onAppStart()}接口回调
     */
    public void startSystem() {
        /** 生命周期接口回调 */
        if (null != onStartSystemListeners) {
            for (OnStartSystemListener listener : onStartSystemListeners) {
                listener.onAppStart();
            }
        }
        isStop = false;
    }

    /** 退出清除数据 */
    private void clear() {
        if (null != onExitSystemListeners) {
            onExitSystemListeners.clear();
            onExitSystemListeners = null;
        }
        //清除本地登录信息
        SYSUserManagerImp.cleanUserMsg();
        // The next getInstance call creates a new instance.
        manager = null;
    }

}
