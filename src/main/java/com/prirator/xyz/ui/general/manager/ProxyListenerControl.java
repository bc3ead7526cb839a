/*
 * Walks an activity's view tree and replaces each click listener it can read by reflection with a
 * wrapper. The wrapper first records the click through EventLogManager and then calls the
 * original. Views added after the walk are covered only when registerEvent is called on them.
 * pageName is shared by all wrappers, so clicks are logged under the page last passed to init, or
 * under empty text after destroy.
 */
package com.prirator.xyz.ui.general.manager;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 点击代理：给页面内每个设置了点击监听的View套上一层代理，点击时先记录事件(EventLogManager)，再交给原监听
 */
public class ProxyListenerControl {

    private static final String TAG = "ProxyListenerControl";

    /**
     * Eagerly built single instance shared by every page.
     */
    private static ProxyListenerControl instance = new ProxyListenerControl();

    /**
     * 当前页面，记录点击时作为事件的页面
     */
    private String pageName = "";

    public static ProxyListenerControl getInstance() {
        return instance;
    }

    private ProxyListenerControl() {
    }

    /**
     * 进入页面：记下页面并代理其DecorView下的点击
     */
    public void init(Activity activity) {
        pageName = activity.getClass().getSimpleName();
        registerEvent(activity.getWindow().getDecorView());
    }

    /**
     * 代理view及其子View的点击监听，已代理的不再重复代理
     */
    public void registerEvent(View view) {
        if (view == null) {
            return;
        }
        if (view.hasOnClickListeners()) {
            View.OnClickListener listener = getOnClickListener(view);
            // Skipping existing proxies means a second pass over the same tree never wraps a
            // listener twice or logs a click more than once.
            if (listener != null && !(listener instanceof ProxyClickListener)) {
                view.setOnClickListener(new ProxyClickListener(listener));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over the children present at the time of the call.
            for (int i = 0; i < group.getChildCount(); i++) {
                registerEvent(group.getChildAt(i));
            }
        }
    }

    public void destroy() {
        pageName = "";
    }

    /**
     * View只经由隐藏的ListenerInfo保存点击监听，取不到时为null
     */
    private View.OnClickListener getOnClickListener(View view) {
        try {
            // Reaches the hidden getListenerInfo method and its mOnClickListener field; any
            // exception, including a null ListenerInfo, is logged, and the view keeps its own
            // listener unwrapped.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(listenerInfo);
        } catch (Exception e) {
            XyzLogger.e(TAG, "取点击监听失败", e);
            return null;
        }
    }

    /**
     * 事件标识为View的id名，没有id时为"click"；描述为View上的文字
     */
    private void recodeClick(View view) {
        String eventId = "click";
        // A view with id submit_btn logs submit_btn; an id with no resource name, such as one from
        // View.generateViewId, logs its number instead.
        if (view.getId() != View.NO_ID) {
            try {
                eventId = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                eventId = String.valueOf(view.getId());
            }
        }
        // Buttons are TextViews, so their label becomes the description; other views give empty
        // text.
        String desc = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        EventLogManager.getInstance().recodeLog(eventId, pageName, desc);
    }

    private class ProxyClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;

        ProxyClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The click is recorded before the original listener runs, so it is logged even if
            // that listener throws.
            recodeClick(v);
            listener.onClick(v);
        }
    }
}
