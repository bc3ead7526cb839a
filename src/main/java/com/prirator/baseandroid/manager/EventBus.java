/*
 * Keeps a static, process-wide registry of @isEventBusMethod methods, keyed by the class name of
 * the object that registered them. register scans an object's public methods, and unRegister drops
 * every entry under that class name. post delivers its arguments to the methods stored for one
 * class. It can filter them by the annotation's type, and it moves main-thread-only methods onto
 * the main looper. All access to the map is guarded by locking on the map itself.
 */
package com.prirator.baseandroid.manager;

import android.os.Handler;
import android.os.Looper;

import com.prirator.baseandroid.general.BaseAnnotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目的： 用于各模块间解耦的事件处理总线，注册此总线下的方法能监听各模块的事件
 * 建议：不用所有方法都注册事件，应该只在有必要的地方中注册事件
 */
public class EventBus {

	public static class MethodField {
		public Method method;
		public Object instance;
		public boolean isMainThread;
		public int type;
	}

	private static EventBus evenBus = new EventBus();
	/**
	 * Each key is a class name, not an instance. Two registered objects of one class share one
	 * list, and unRegister on either removes both.
	 */
	private static HashMap<String, List<MethodField>> methodMap = new HashMap<String, List<MethodField>>();

	public static EventBus getInstance() {
		return evenBus;
	}

	public void register(Object instance_source) {
		Class sourceClass = instance_source.getClass();
		// getMethods covers inherited public methods as well; non-public annotated methods are not
		// seen.
		Method[] allmethod = sourceClass.getMethods();
		for (Method tempMethod : allmethod) {
			BaseAnnotation.isEventBusMethod eventMethod = tempMethod
					.getAnnotation(BaseAnnotation.isEventBusMethod.class);
			if (eventMethod != null) {
				MethodField methodField = new MethodField();
				methodField.isMainThread = eventMethod.isMainThread();
				methodField.type = eventMethod.type();
				methodField.method = tempMethod;
				methodField.instance = instance_source;
				synchronized (methodMap) {
					List<MethodField> methodList = methodMap.get(sourceClass.getName());
					if (methodList == null) {
						methodList = new ArrayList<EventBus.MethodField>();
					}
					methodList.add(methodField);
					methodMap.put(sourceClass.getName(), methodList);
				}
			}
		}
	}

	public void unRegister(Object instance_source) {
		Class sourceClass = instance_source.getClass();
		synchronized (methodMap) {
			methodMap.remove(sourceClass.getName());
		}
	}

	public void post(final Class mClass, final Integer type, final Object... parms) {
		List<MethodField> methodList;
		synchronized (methodMap) {
			methodList = methodMap.get(mClass.getName());
			if (methodList == null) {
				return;
			}
			// Dispatch runs on a copy made inside the lock. Handlers may then register or
			// unregister while being called without changing this loop.
			methodList = new ArrayList<MethodField>(methodList);
		}
		for (final MethodField methodField : methodList) {
			// Type matching: null matches every method, and any number matches only methods with
			// that exact type. For example, post(C.class, "x") sends -1 and reaches only methods
			// declared with type -1.
			if (type == null || methodField.type == type) {
				if (!methodField.isMainThread || Looper.myLooper() == Looper.getMainLooper()) {
					invoke(methodField, parms);
				} else {
					// 需在主线程执行时，只把该方法切换到主线程执行，其余方法在此继续分发
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							invoke(methodField, parms);
						}
					});
				}
			}
		}
	}

	private void invoke(MethodField methodField, Object... parms) {
		try {
			// The arguments go to the method unchanged, so their number and types must fit its
			// parameters.
			methodField.method.invoke(methodField.instance, parms);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void post(final Class mClass, final Object... parms) {
		post(mClass, -1 , parms);
	}
	
	/**
	 * Passing a null type reaches every registered method of the class, whatever its type.
	 */
	public void forcedPost(final Class mClass, final Object... parms){
		post(mClass, null, parms);
	}

}
