/*
 * Storage contract for boolean, string and Serializable object values by key, each read or written
 * through a given Context, plus removal of a key.
 */
package com.prirator.xyz.business.userlogin.mvp.m;

import android.content.Context;

import java.io.Serializable;

public interface DataModeIF {
	boolean getBooleanData(Context context ,String key);
	void setBooleanData(Context context,String key, boolean value);
	void saveStringData(Context context,String key, String value);
	String getStringData(Context context,String key);
	<T extends Serializable> void saveObjectData(Context context,String key, T t);
	Object getObjectData(Context context,String key);
	void clearData(Context context,String key);
}
