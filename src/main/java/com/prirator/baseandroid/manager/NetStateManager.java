/*
 * Routes network-state changes to @NETSTATE methods on registered objects. register records each
 * annotated public method with its target object and wanted state, under the object's class name.
 * unRegister drops that class name. post walks every registered class and calls each method whose
 * state equals the posted one or is ALL. The map is static and is used without locking.
 */
package com.prirator.baseandroid.manager;

import com.prirator.baseandroid.general.BaseAnnotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 管理网络状态改变的回调
 */
public class NetStateManager {

	public enum NetState {
		/** 重新连接 */
		RECONNECTION,
		/** wifi下 */
		WIFI,
		/** 手机网络下 */
		MOBILE,
		/** 无网络 */
		DISCONNECTION,
		/** 接收以上所有网络状态的改变 */
		ALL;
	};

	public static class NetStateField {
		public Method method;
		public Object instance;
		public NetState state;
	}

	private static NetStateManager netManager = new NetStateManager();

	private static HashMap<String, List<NetStateField>> methodMap = new HashMap<String, List<NetStateField>>();

	public static NetStateManager getInstance() {
		return netManager;
	}

	public void register(Object instance_source) {
		Class sourceClass = instance_source.getClass();
		Method[] allmethod = sourceClass.getMethods();
		for (Method tempMethod : allmethod) {
			BaseAnnotation.NETSTATE eventMethod = tempMethod
					.getAnnotation(BaseAnnotation.NETSTATE.class);
			if (eventMethod != null) {
				NetStateField methodField = new NetStateField();
				methodField.method = tempMethod;
				methodField.instance = instance_source;
				methodField.state = eventMethod.state();
				// Entries for a second object of the same class join the same list, under the same
				// key.
				List<NetStateField> methodList = methodMap.get(sourceClass
						.getName());
				if (methodList == null) {
					methodList = new ArrayList<NetStateField>();
				}
				methodList.add(methodField);
				methodMap.put(sourceClass.getName(), methodList);
			}
		}
	}

	/**
	 * Removes the methods of every registered object of this class, not just this one.
	 */
	public void unRegister(Object instance_source) {
		Class sourceClass = instance_source.getClass();
		methodMap.remove(sourceClass.getName());
	}

	public void post(NetState state) {
		Collection<List<NetStateField>> methodLists = methodMap.values();
		for(List<NetStateField> methodFieldList : methodLists){
			for(NetStateField methodField : methodFieldList){
				// A method registered for ALL receives every posted state. Posting ALL reaches
				// only those ALL methods, since no other state equals it. The method gets the
				// posted state as its one argument.
				if(methodField.state == state || methodField.state == NetState.ALL){
					try {
						methodField.method.invoke(methodField.instance, state);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
