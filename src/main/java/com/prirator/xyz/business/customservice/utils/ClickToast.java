/*
 * Keeps static view and toast references, two float coordinates, and a reflection helper that
 * reads a named field's value from an object, including private fields.
 */
package com.prirator.xyz.business.customservice.utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ClickToast {
	private static TextView tv_message;
	private static TextView tv_time;

	private static Toast mToast;	
	private static LinearLayout lin_parent;
	
	
	/**
	 * Looks the name up only among fields declared on the object's own runtime class, so inherited
	 * fields are not found and a missing name throws NoSuchFieldException; setAccessible lets
	 * private fields be read.
	 */
	private static Object getField(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
		Field field = obj.getClass().getDeclaredField(name);
		Object out = null;
		if(null != field) {
			field.setAccessible(true);
			out = field.get(obj);
		}
		return out;		
	}




	static float startY;
	static float endY;
}
