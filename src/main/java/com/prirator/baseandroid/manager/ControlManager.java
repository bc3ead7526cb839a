/*
 * Helps an activity framework in three separate ways. It sends a network response to an annotated
 * handler method by reflection, caches view lookups under a root view, and starts another
 * activity, then records the launch with the application. The helpers share no state. The view
 * cache lives in the root view's tag.
 */
package com.prirator.baseandroid.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirator.baseandroid.BaseApp;
import com.prirator.baseandroid.activity.BaseActivity;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.net.Response;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 统一管理界面跳转以及网络请求后返回的数据响应过程。
 */
public class ControlManager{
	/**
	 * 注意：对此方法后面的参数进行Object...类型封装会导致得到一个长度为一的对象数组
	 * 
	 * @param instance_source
	 * @param response
	 * @param resultClass
	 */
	public static void onCompute(Object instance_source, Response response, Class resultClass) {

		// BaseAnnotation finds the handler from the isWebResult annotation and the result class.
		// When nothing matches, the response is dropped without notice.
		Method annotationMethodByParm = BaseAnnotation.getAnnotationMethodByParm(instance_source,
				BaseAnnotation.isWebResult.class, resultClass);
		if (annotationMethodByParm == null) {
			return;
		}
		// A method not already marked accessible is opened up through reflection.
		if (!annotationMethodByParm.isAccessible()) {
			annotationMethodByParm.setAccessible(true);
		}
		BaseAnnotation.isWebResult annotation = annotationMethodByParm
				.getAnnotation(BaseAnnotation.isWebResult.class);
		if (!annotation.receiveNull() && response == null) {
			return;
		}
		// A response passes if receiveUnqualified is true, or if it is non-null and validate() is
		// true. So null reaches the handler only when both flags are true: receiveNull true with
		// receiveUnqualified false still stops here.
		if (!annotation.receiveUnqualified() && (response == null || !response.validate())) {
			return;
		}
		try {
			// The response is the only argument. Reflective failures, including exceptions the
			// handler throws, are printed and not passed on.
			annotationMethodByParm.invoke(instance_source, response);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 此方法缓存了findviewbyid的结果
	 * 
	 * @param view
	 *            视图结构根节点
	 * @param VIEWRES
	 *            视图ID
	 * @return
	 */
	public static <T extends android.view.View> T fv(View view, int VIEWRES) {
		// The root's tag must be unset or the map stored here. Any other tag object fails this
		// cast.
		HashMap<Integer, View> callviewMap = (HashMap<Integer, View>) view.getTag();
		View resutlTempView = null;
		if (callviewMap == null) {
			callviewMap = new HashMap<Integer, View>();
		} else {
			resutlTempView = callviewMap.get(VIEWRES);
		}
		// A lookup that found nothing is cached as null, so the next call searches again.
		if (resutlTempView == null) {
			resutlTempView = view.findViewById(VIEWRES);
			callviewMap.put(VIEWRES, resutlTempView);
		}
		view.setTag(callviewMap);

		return (T) resutlTempView;
	}

	/**
	 * 
	 * @param clazz
	 *            要跳转的类
	 * @param requestCode
	 * @param parms
	 *            传到新的activity中的参数，在新的activity中调用getIntent可以取到
	 */
	public static void turnTo(Class<? extends BaseActivity> clazz , Integer requestCode,Bundle parms, BaseActivity instance) {
		Intent curIntent = new Intent(instance, clazz);
		// A null Bundle becomes an empty one, so the new activity and recodeIntent always get
		// extras.
		if (parms == null) {
			parms = new Bundle();
		}
		curIntent.putExtras(parms);
		// Only null means no result is wanted; any number, 0 included, uses
		// startActivityForResult.
		if(requestCode == null){
			instance.startActivity(curIntent);
		}else{
			instance.startActivityForResult(curIntent, requestCode);
		}
		BaseApp.getAPP().recodeIntent(clazz, requestCode, parms);
	}
}
