/*
 * Event bus built on reflection. register scans an object's public methods for the
 * isEventBusMethod annotation and stores each match under the object's class name. post looks up
 * that class name, filters the methods by type and calls them, moving to the main thread where a
 * method asks for it. The lock on methodMap guards the shared subscriber map. An exit-system
 * listener clears the map and drops the singleton.
 */
package com.prirator.xyz.ui.general;

import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.manager.HomeManager;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件广播
 *
 *
 * 使用方法
 * 订阅者：需使用eventBus订阅方法。再分发事件消息时，可查询到订阅方法，并执行
 * 用例：
 *
 * 订阅
 * EventBus.getInstance().register(this);
 *
 *
 * 分发事件
 * EventBus.getInstance().post(ClickToTrusteeFragment.class,"android");
 *
 *
 * 订阅事件方法
 * @isEventBusMethod()
 * public  void test(String name){
 *
 * }
 *
 * 取消订阅事件
 *  EventBus.getInstance().unRegister(this);
 */

public class EventBus {
    private static EventBus evenBus = null;
    /**
     * Keyed by the subscriber's runtime class name, so a post to a class reaches registered
     * instances of exactly that class and not its subclasses.
     */
    private static HashMap<String, List<MethodField>> methodMap = new HashMap<>();

    public synchronized static EventBus getInstance() {
        if (evenBus == null) {
            evenBus = new EventBus();
        }
        return evenBus;
    }

    private EventBus() {
        //系统退出时清空
        HomeManager.addOnExitSystemListener(() -> {
            // After exit, the next getInstance builds a new bus with its own exit listener, and
            // all earlier registrations are gone.
            synchronized (methodMap) {
                methodMap.clear();
            }
            evenBus = null;
        });
    }

    /**
     * 订阅EventBus
     */

    public void register(Object t) {
        Class clzs = t.getClass();
        List<Method> methods = getMethods(clzs);
        // Null means reflection failed, so nothing is registered.
        if (methods == null || methods.size() == 0) return;

        for (Method method : methods) {
            BaseAnnotation.isEventBusMethod eventBusMethod = method.getAnnotation(BaseAnnotation.isEventBusMethod.class);
            if (eventBusMethod == null) continue;
            MethodField methodField = new MethodField();
            methodField.isMainThread = eventBusMethod.isMainThread();
            methodField.type = eventBusMethod.type();
            methodField.method = method;
            methodField.instance = t;
            synchronized (methodMap) {
                // Registering the same object twice adds its methods twice, so each later post
                // invokes them twice.
                List<MethodField> fields = methodMap.get(clzs.getName());
                if (fields == null) {
                    fields = new ArrayList<>();
                }
                fields.add(methodField);
                methodMap.put(clzs.getName(), fields);
            }
            //打印
            XyzLogger.d("registerEvent", clzs.getSimpleName() + "--" + method.getName());
        }

    }

    /**
     * 获取全部方法 遍历父类中的方法
     */
    private List<Method> getMethods(Class clzs) {
        try {
            List<Method> methods = new ArrayList<>();
            Class superClzs = clzs;
            while (superClzs != null) {
                // getMethods already includes inherited public methods, so walking the
                // superclasses only finds repeats, which contains drops.
                Method[] methodArrays = superClzs.getMethods();
                for (Method method : methodArrays) {
                    if (!methods.contains(method)) methods.add(method);
                }
                superClzs = superClzs.getSuperclass();
            }
            return methods;
        } catch (Exception e) {
            // Any reflection error gives null, which register treats as having no methods.
            return null;
        }

    }

    /**
     * 取消订阅
     */

    public void unRegister(Object t) {
        Class clzs = t.getClass();
        // This removes only the subscribers registered for the object passed in.
        synchronized (methodMap) {
            List<MethodField> fields = methodMap.get(clzs.getName());
            if (fields != null) {
                // Walks backward so that removing an entry does not shift the entries still to be
                // checked.
                for (int i = fields.size() - 1; i >= 0; i--) {
                    if (fields.get(i).instance == t) fields.remove(i);
                }
                if (fields.isEmpty()) methodMap.remove(clzs.getName());
            }
        }
        //打印
        XyzLogger.d("unRegisterEvent", clzs.getSimpleName() + "--全部方法");
    }


    public void post(Class clzs, Integer typeInt, Object... parames) {
        List<MethodField> methodFields;
        synchronized (methodMap) {
            List<MethodField> fields = methodMap.get(clzs.getName());
            // The loop runs on a copy taken under the lock, so subscribers can register or
            // unregister while the post is running.
            methodFields = fields == null ? null : new ArrayList<>(fields);
        }

        if (methodFields == null || methodFields.size() == 0) {
            return;
        }
        for (MethodField methodField : methodFields) {
            //需要进行类型判断
            if (typeInt != null) {
                // With typeInt -1, as passed by post(clzs, ...), only methods whose type is -1
                // run; a method with type 2 is skipped.
                if (methodField.type != typeInt) continue;
            }
            //需在主线程执行时，切到主线程执行该订阅方法
            if (methodField.isMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                // The call is queued on the main looper and runs after post has returned.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> invoke(methodField, parames));
                continue;
            }
            invoke(methodField, parames);

        }
    }

    private void invoke(MethodField methodField, Object... parames) {
        try {
            // Arguments must match the method's parameters. A mismatch or an exception thrown by
            // the subscriber is printed and swallowed.
            methodField.method.invoke(methodField.instance, parames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(Class clzs, Object... parames) {
        post(clzs, -1, parames);
    }

    public void forcedPost(Class clzs, Object... parames) {
        // A null type turns off the type check, so every method registered for the class runs.
        post(clzs, (Integer) null, parames);
    }

    /**
     * 事件方法缓存对象
     */
    public static class MethodField {
        public boolean isMainThread;
        public int type;
        public Method method;
        public Object instance;
    }
}
