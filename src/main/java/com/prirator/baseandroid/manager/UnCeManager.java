/*
 * Handles uncaught exceptions for the application. When recovery is enabled in the annotation and
 * the current activity has got past ONCREATE and START, it schedules a relaunch of the first
 * activity one second later. In every case it then asks the application to finish all its
 * activities.
 */
package com.prirator.baseandroid.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.prirator.baseandroid.BaseApp;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.listener.OnLifeCycleChangeListener;

public class UnCeManager implements Thread.UncaughtExceptionHandler{

	BaseApp application;
	
	public static final String TAG = "CatchExcep";
	
	private final BaseAnnotation.isCatchException annotation;
	
	public UnCeManager(BaseApp application , BaseAnnotation.isCatchException annotation){
		this.application = application;
		this.annotation = annotation;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 捕获异常
		OnLifeCycleChangeListener.LifeCycle currenLife = application.currenActivityLife();
		// A null, ONCREATE or START life-cycle state skips the relaunch, and only the finishing
		// step below runs.
		if ( !(currenLife == null || currenLife == OnLifeCycleChangeListener.LifeCycle.ONCREATE || currenLife == OnLifeCycleChangeListener.LifeCycle.START)) {
			if (annotation.recovery()) {
				Intent intent = new Intent(application.getApplicationContext(),application.getFirstActivity().getClass());
				// This is the crashing thread's CPU time in milliseconds, as text. The same string
				// goes into the intent and into the application's saved record.
				String currentCrashTime = SystemClock.currentThreadTimeMillis() + "";
				intent.putExtra("exceptionTime",currentCrashTime);
				application.saveIntentRecodeLocal(currentCrashTime);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending relaunch
				// intent of this kind. NEW_TASK is needed because the start comes from the
				// application context, not an activity.
				PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
				// 重启应用，使用上面的PendingIntent
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
			}
		}
		// Runs whether or not a relaunch was scheduled.
		application.remoteAllFinish();
	}
}
