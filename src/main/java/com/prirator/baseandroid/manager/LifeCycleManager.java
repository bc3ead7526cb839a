package com.prirator.baseandroid.manager;

import com.prirator.baseandroid.listener.OnLifeCycleChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description In the base assembly of the lifecycle management, it is
 *              responsible for monitoring the application on the Activity life
 *              cycle changes
 */
public class LifeCycleManager {

	/**
	 * Listeners are notified in registration order, and each listener appears at most once.
	 */
	private List<OnLifeCycleChangeListener> listeners = new ArrayList<OnLifeCycleChangeListener>();

	public void notifyLifeCycleChange(OnLifeCycleChangeListener.LifeCycle type) {
		for (OnLifeCycleChangeListener listener : listeners) {
			listener.onChange(type);
		}
	}

	public void registerLifeCycle(OnLifeCycleChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

}
