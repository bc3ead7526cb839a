/*
 * Routes network responses to annotated handler methods on a page or dialog, and looks up views
 * with results cached on the root view. onCompute picks the handler by response class, applies the
 * isWebResult filters and invokes the handler reflectively. fv keeps an id-to-view map in the root
 * view's tag so repeated lookups skip findViewById.
 */
package com.prirator.xyz.ui.general.newBase;

import android.view.View;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation.isWebResult;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * @Description: 组装控制相关
 */

public class ControlManager {

    /**
     * Does nothing when no public isWebResult method takes the response class. A response with ret
     * 3 is dropped silently before any filter runs. With both flags at their default of true,
     * every other response, null included, reaches the handler.
     */
    public static void onCompute(Object baseContext, Response resp, Class<? extends Response> clazz) {
        Method method = BaseAnnotation.getAnnotationMethodByParm(baseContext, isWebResult.class, clazz);
        if (method != null && Modifier.isPublic(method.getModifiers())) {
            isWebResult webResultValidate = method.getAnnotation(isWebResult.class);
            if (resp != null && resp.getRet() == 3) {
                return;
            }
            // 是否拦截响应数据为空数据
            if (!webResultValidate.receiveNull() && resp == null) {
                ToastUtil.showToast(webResultValidate.receiveNullNitify());
                return;
            }
            // 是否拦截响应数据验证不通过
            if (!webResultValidate.receiveUnqualified() && (resp == null || !resp.validate())) {
                ToastUtil.showToast(webResultValidate.receiveUnqualifiedNitify());
                return;
            }
            try {
                // The handler receives resp as its only argument, so it must declare exactly one
                // parameter. Exceptions thrown inside it are rethrown wrapped in RuntimeException;
                // access and argument errors are only printed.
                method.invoke(baseContext, resp);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * @param rootView
     * @param id
     * @param <T>
     * @Description: 减少FindviewById操作
     */
    public static <T extends View> T fv(View rootView, int id) {
        // With no root view, the lookup falls back to the current activity's own findViewById when
        // that activity is a BaseActivity. Otherwise it returns a new detached View instead of
        // null.
        if (rootView == null) {
            try {
                if (SysApplication.getInstance().getCurrentActivity() instanceof BaseActivity) {
                    return (T) ((BaseActivity) SysApplication.getInstance().getCurrentActivity()).findViewById(id);
                }
            } catch (Exception e) {
            }
            return (T) new View(SysApplication.getInstance());
        }
        HashMap<Integer, View> hashViews = null;
        View mContentView = null;
        // The map lives in the root view's tag under R.id.rootViewId. It lasts as long as that
        // view and is shared by every caller that uses the same root.
        hashViews = (HashMap<Integer, View>) rootView.getTag(R.id.rootViewId);
        if (hashViews == null) {
            hashViews = new HashMap<Integer, View>();
        } else {
            mContentView = hashViews.get(id);
        }
        // A null entry is looked up again on the next call, and so is an id that findViewById did
        // not find.
        if (mContentView == null) {
            mContentView = (T) rootView.findViewById(id);
            hashViews.put(id, (T) mContentView);
        }
        // Storing the map on every call attaches a newly created map the first time.
        rootView.setTag(R.id.rootViewId, hashViews);
        return (T) mContentView;
    }
}
