/*
 * Keeps a weak reference to the most recently created or resumed Activity by registering lifecycle
 * callbacks on the Application. register must run once, before getCurrentActivity is useful; until
 * then, and after the tracked Activity is destroyed or collected, the getter returns null.
 */
package com.prirator.xyz.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的Activity
 */
public class ActivityRegisterUtil {
    /**
     * Weak so the tracked Activity can still be garbage-collected; it starts empty.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    /**
     * 应用启动时注册，跟踪最近创建或恢复的Activity
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed Activity is the tracked one, so destroying one in
                // the background keeps a newer one.
                if (current.get() == activity)
                    current.clear();
            }
        });
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }
}
