/*
 * Shows a centred toast with a custom view. Reflection reaches the toast's private window
 * parameters and replaces their flags and size before show.
 */
package com.prirator.xyz.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ClickToast {

	private static Toast mToast;

	public static void showToast(Context context,View view, int duration) {
		// Cleared first, so the null check below always passes and every call builds a new toast.
		mToast = null;//每次重新创建
		if (mToast == null) {
			mToast = Toast.makeText(context, "", duration);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(view);
			try {
				// Walks two private fields: mTN on the toast, then mParams on that object.
				Object mTN = getField(mToast, "mTN");
				if (mTN != null) {
					Object mParams = getField(mTN, "mParams");
					if (mParams != null
							&& mParams instanceof WindowManager.LayoutParams) {
						// Plain assignment, not OR, so any flags already set are dropped and only
						// keep-screen-on and not-focusable remain.
						WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
						// 关键是这一句
						params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
						params.width = WindowManager.LayoutParams.WRAP_CONTENT;
						params.height = WindowManager.LayoutParams.WRAP_CONTENT;
					}
				}
			} catch (Exception e) {
				// If a field is missing or blocked, the error is printed and the toast still shows
				// with its default parameters.
				e.printStackTrace();
			}
		}
		mToast.show();
	}

	private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
		Field field = object.getClass().getDeclaredField(fieldName);
		if (field != null) {
			field.setAccessible(true);
			return field.get(object);
		}
		return null;
	}
}
