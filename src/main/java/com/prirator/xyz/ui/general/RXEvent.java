/*
 * Runs a chain of list, filter and map steps, each on the main thread or on a new background
 * thread, then delivers the results to an action on the main thread. Building the chain only
 * records it: the functions go into static queues, and their names and thread flags go into a
 * static string. subscribe replays that string, takes the functions from the queues in order and
 * replaces the static current event with each step's result. Because all of this state is static,
 * one chain has to be subscribed before the next is built, or their steps mix.
 */
package com.prirator.xyz.ui.general;

import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 仿RxJava。实现简单的线程调度
 * 约定：
 * 指令以 -符号分割，冒号后指定执行线程
 * 例：-mapImp:false
 * 含义：mapImp 在子线程执行（true 为主线程）
 */

public class RXEvent<T> {

    private T obj;
    private List<T> listObj;
    /**
     * Holds the recorded step names and flags, such as "-filterImp:false-mapImp". It is reset only
     * once the final action has been posted.
     */
    private static StringBuilder mapRecode = new StringBuilder();
    private static LinkedList<Func> listImpFuncs = new LinkedList<>();
    private static LinkedList<Func> filterImpFuncs = new LinkedList<>();
    private static LinkedList<Func> mapImpFuncs = new LinkedList<>();
    /**
     * The value the next step works on. from sets it, and each step replaces it with its result.
     */
    private static RXEvent currenRxEvent;

    private RXEvent(T obj) {
        this.obj = obj;
    }

    private RXEvent(List<T> listObj) {
        this.listObj = listObj;
    }

    /**
     * A null value starts the chain from an empty list, so the steps run on nothing and nothing is
     * delivered. list, filter and map return placeholders that leave currenRxEvent unchanged.
     */
    public static <T> RXEvent<T> from(T obj) {
        if (obj == null) {
            //意味着已经走到最后结束了
            return from(new ArrayList<T>());
        }
        // Every from call replaces currenRxEvent, including the calls made inside filterImp and
        // mapImp.
        currenRxEvent = new RXEvent<T>(obj);
        return currenRxEvent;
    }

    public static <T> RXEvent<T> from(List<T> list) {
        if (list == null) {
            return from(new ArrayList<T>());
        }
        currenRxEvent = new RXEvent<T>(list);
        return currenRxEvent;
    }

    public static <T> RXEvent<T> from(T[] arrays) {
        if (arrays == null) {
            return from(new ArrayList<T>());
        }
        List<T> list = Arrays.asList(arrays);
        return from(list);
    }

    public RXEvent<T> list(Func<T, RXEvent<T>> func) {
        listImpFuncs.add(func);
        mapRecode.append("-listImp");
        return new RXEvent<>((T) null);
    }

    public RXEvent<T> filter(Func<T, Boolean> func) {
        filterImpFuncs.add(func);
        mapRecode.append("-filterImp");
        return new RXEvent<>((T) null);
    }

    public <E> RXEvent<E> map(Func<T, E> func) {
        mapImpFuncs.add(func);
        mapRecode.append("-mapImp");
        return new RXEvent<>((E) null);
    }

    public RXEvent<T> onMainThread() {
        // Applies to the step just recorded; for example, map(f).onMainThread() records
        // "-mapImp:true".
        mapRecode.append(":true");
        return this;
    }

    public RXEvent<T> onChildThread() {
        mapRecode.append(":false");
        return this;
    }

    private RXEvent<T> listImp(Func<T, RXEvent<T>> func) {
        // The function returns the next event. It receives obj, which is null when the current
        // event holds a list.
        return func.call(obj);
    }

    private RXEvent<T> filterImp(Func<T, Boolean> func) {
        if (obj != null) {
            if (!func.call(obj)) {
                // A rejected single value goes on as an empty list, so the later steps and the
                // final action get nothing.
                return RXEvent.from(new ArrayList<T>());
            }
            return RXEvent.from(obj);
        } else {
            List<T> objs = new ArrayList<>();
            // Builds a new list of the elements that pass, keeping their order.
            for (T o : listObj) {
                if (func.call(o)) {
                    objs.add(o);
                }
            }
            return RXEvent.from(objs);
        }
    }

    private <E> RXEvent<E> mapImp(Func<T, E> func) {
        if (obj != null) {
            E e = func.call(obj);
            // A null result starts an empty list through from, so nothing reaches the action.
            return RXEvent.from(e);
        } else {
            List<E> objs = new ArrayList<>();
            for (T o : listObj) {
                E e = func.call(o);
                // Null results stay in the list and are passed on to the action.
                objs.add(e);
            }
            return RXEvent.from(objs);
        }
    }

    public void subscribe(Action<T> action) {
        subscribe(action, true);
    }

    public void subscribe(Action<T> action, boolean isDefaultMainThread) {
        // For example, "-mapImp:false-filterImp" splits into "", "mapImp:false" and "filterImp".
        // The empty element is skipped and "filterImp" becomes "filterImp:true" by default.
        String[] splits = mapRecode.toString().split("-");
        LinkedList<String> instructList = new LinkedList<>();
        for (String s : splits) {
            if (StringUtils.isNull(s)) {
                continue;
            }
            //未指定线程时使用默认线程
            if (!s.contains(":")) {
                s = s + ":" + isDefaultMainThread;
            }
            instructList.add(s);
        }

        doInstructions(instructList, action, isDefaultMainThread);
    }

    private void doInstructions(LinkedList<String> list, Action action, boolean isDefaultMainThread) {
        // With no steps left, the current event is delivered on the main thread and the recorded
        // string is cleared for the next chain.
        if (list.size() == 0 && currenRxEvent != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> currenRxEvent.doCall(action));
            mapRecode = new StringBuilder();
            return;
        }

        String[] objs = list.removeFirst().split(":");
        String instruction = objs[0];
        // Any flag other than "true", ignoring case, parses as false, which means a background
        // thread.
        boolean isMainThread = Boolean.valueOf(objs[1]);
        //1.判断当前线程是否符合指定线程
        if (isMainThread == (Looper.myLooper() == Looper.getMainLooper())) {
            resolutionInstruction(instruction, list, action, isDefaultMainThread);

        } else {
            //2.如果当前线程不符合指定线程
            if (isMainThread) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    resolutionInstruction(instruction, list, action, isDefaultMainThread);
                });
            } else {
                // Each background step gets a new thread, and later steps that also ask for the
                // background thread continue on it.
                new Thread(() -> {
                    resolutionInstruction(instruction, list, action, isDefaultMainThread);
                }).start();
            }
        }
    }

    private void resolutionInstruction(String instruction, LinkedList<String> list, Action action, boolean isDefaultMainThread) {
        //解析操作指令
        if (instruction.equals("listImp")) {
            Func<T, RXEvent<T>> func = listImpFuncs.removeFirst();
            // Each branch takes the next function from its own queue, so steps of one kind pair
            // with functions in the order they were added.
            RXEvent<T> rxEvent = currenRxEvent.listImp(func);
            currenRxEvent = rxEvent;
            rxEvent.doInstructions(list, action, isDefaultMainThread);
        } else if (instruction.equals("filterImp")) {
            Func<T, Boolean> func = filterImpFuncs.removeFirst();
            RXEvent<T> rxEvent = currenRxEvent.filterImp(func);
            currenRxEvent = rxEvent;
            rxEvent.doInstructions(list, action, isDefaultMainThread);
        } else if (instruction.equals("mapImp")) {
            Func<T, Object> func = mapImpFuncs.removeFirst();
            RXEvent rxEvent = currenRxEvent.mapImp(func);
            currenRxEvent = rxEvent;
            rxEvent.doInstructions(list, action, isDefaultMainThread);
        }
    }

    private void doCall(Action<T> action) {

        // Events built by from hold either obj or listObj and leave the other null, so this one
        // check covers both kinds.
        if (XYZUtils.isEmpty(obj) && XYZUtils.isEmpty(listObj)) {
            return;
        }
        if (obj != null) {
            action.call(obj);
        } else {
            for (T t : listObj) {
                action.call(t);
            }
        }


    }

    /**
     * Turns one value into another; used by the list, filter and map steps.
     */
    public interface Func<A, B> {
        B call(A a);
    }

    /**
     * Receives each delivered element on the main thread.
     */
    public interface Action<A> {
        void call(A a);
    }
}
