/*
 * Detects device shakes from the accelerometer and runs a caller's Runnable, and it also plays two
 * preloaded sounds. getInstence keeps one instance, built with the first context it receives, and
 * stops it on every call. toStart registers the listener and arms the callback. onSensorChanged
 * samples at most every 50 ms and fires when the computed speed passes the threshold. toStop
 * unregisters the listener, clears the last readings and disarms the callback.
 */
package com.prirator.xyz.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.prirator.xyz.R;

public class XYZShakeManager implements SensorEventListener {
	private SensorManager mSensorManager;
	private Context mContext;
	private Sensor mSensor;
	/**
	 * Threshold compared against the speed value computed in onSensorChanged.
	 */
	private int mSpeed = 4500;
	private int mInterval = 50;

	private float LastX;
	private float LastY;
	private float LastZ;
	private long LastTime;

	// 防重复标志
	private boolean shakeHasExecutive = false;
	private Runnable shakeExecutive;
	private static XYZShakeManager XshakeManage;

	private long lastRunShakeTime;

	private SoundPool soundPool;
	/**
	 * Maps the PLAY_MUSIC_* keys to the sound ids that SoundPool.load returns.
	 */
	private SparseArray<Integer> playPIDs = new SparseArray<>();
	public static final int PLAY_MUSIC_SHAKE = 1;
	public static final int PLAY_MUSIC_SHAKE_SUCESS = 2;

	private void initPlayMusic() {

		if (soundPool == null) {
			// 构建SoundPool的一个实例
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);
			// 加载音频
			playPIDs.put(PLAY_MUSIC_SHAKE,
					soundPool.load(mContext, R.raw.music_shake, 1));
			playPIDs.put(PLAY_MUSIC_SHAKE_SUCESS,
					soundPool.load(mContext, R.raw.music_shake_sucess, 1));
		}
	}

	private XYZShakeManager(Context context) {
		this.mContext = context;
		initPlayMusic();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public static XYZShakeManager getInstence(Context context) {
		if (XshakeManage == null) {
			XshakeManage = new XYZShakeManager(context);
		}
		// On the first call no SensorManager has been fetched yet, so toStop can throw; the empty
		// catch absorbs that.
		try {
			XshakeManage.toStop();
		} catch (Exception e) {
		}
		return XshakeManage;
	}

	@SuppressWarnings("unchecked")
	public void toStart(Runnable shakeExecutive) {
		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null)
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		if (mSensor != null) {
			// Clearing the flag re-arms the callback that toStop disarmed.
			shakeHasExecutive = false;
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_GAME);
			this.shakeExecutive = shakeExecutive;
		}
	}

	public void toRerset() {
		if (this.shakeExecutive != null)
			this.toStart(this.shakeExecutive);
	}

	public void toRerset(Runnable shakeExecutive) {
		this.toStart(shakeExecutive);
	}

	// 结束重置
	public void toStop() {
		mSensorManager.unregisterListener(this);
		LastX = 0;
		LastY = 0;
		LastZ = 0;
		LastTime = 0;

		// Keeps onSensorChanged from firing until toStart or toRerset runs again.
		shakeHasExecutive = true;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		// Readings less than 50 ms apart are dropped, and LastTime is not updated.
		if ((curTime - LastTime) < mInterval)
			return;

		LastTime = curTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float _x = x - LastX;
		float _y = y - LastY;
		float _z = z - LastZ;
		LastX = x;
		LastY = y;
		LastZ = z;
		// Example: a change of (3,4,0) has magnitude 5, and 5/50*10000 = 1000, below 4500; a
		// change of at least 22.5 is needed.
		double speed = Math.sqrt(_x * _x + _y * _y + _z * _z) / mInterval
				* 10000;
		if (speed >= mSpeed) {
			if (shakeExecutive != null && !shakeHasExecutive
					&& (curTime - lastRunShakeTime) > 1500) {
				shakeExecutive.run();
				lastRunShakeTime = curTime;
			}
		}

	}

	public void playMusic(int pid) {
		// Any other pid is ignored; soundPool comes from the constructor.
		if (PLAY_MUSIC_SHAKE == pid)
			soundPool.play(playPIDs.get(PLAY_MUSIC_SHAKE), 1, 1, 0, 0, 1.0f);
		else if (PLAY_MUSIC_SHAKE_SUCESS == pid)
			soundPool.play(playPIDs.get(PLAY_MUSIC_SHAKE_SUCESS), 1, 1, 0, 0,
					1.0f);
	}

}
