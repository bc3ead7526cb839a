/*
 * Base activity that sets itself up from annotations in onCreate. It takes its layout from
 * setContentView and registers with EventBus and ARouter. It then lets the subclass build views
 * and data through initViews and initDatas, and finally wires isClickMethod methods to their
 * views. Network responses go to ControlManager while the activity is not finishing, and activity
 * results are passed on to registered listeners such as NewBaseDialog.
 */
package com.prirator.xyz.ui.general.newBase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.FinishObj;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation.isClickMethod;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation.isEventBusMethod;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation.setContentView;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.util.XYZUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: activity基类
 */

public abstract class NewBaseActivity extends BaseActivity implements Url.onNewRequstListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Requires a setContentView annotation on this class or an ancestor. Without one the
        // lookup returns null and value() fails.
        setContentView(BaseAnnotation.getAnnotation(this, setContentView.class).value()); //设置布局
        EventBus.getInstance().register(this);  //EventBus注册
        // Injection runs before initViews and initDatas, so values routed in by ARouter are
        // already set when those methods run.
        ARouter.getInstance().inject(this);  //ARouter注册
        initViews((ViewGroup) rootView);
        initDatas(savedInstanceState);
        // Runs last so the views named by isClickMethod ids already exist. Any listener set on
        // those ids during initViews is replaced.
        setListenerByAnnotation();
    }

    /**
     * @Description: 注解点击
     */
    private void setListenerByAnnotation() {
        // Each id of each method gets a listener that holds all annotated methods. If two methods
        // share an id, the later setOnClickListener replaces the earlier one, and both listeners
        // dispatch over the same list anyway.
        List<Method> methods = BaseAnnotation.getAnnotationMethods(this, isClickMethod.class);
        for (Method methodItem : methods) {
            int[] ids = methodItem.getAnnotation(isClickMethod.class).value();
            if (ids != null && ids.length != 0) {
                setClickListenerView(ids);
            }
        }
    }

    private void setClickListenerView(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            setClickListenerView(ids[i]);
        }
    }

    private void setClickListenerView(View id) {
        List<Method> methods = BaseAnnotation.getAnnotationMethods(this, isClickMethod.class);
        if (methods != null && methods.size() > 0) {
            id.setOnClickListener(new ViewListener(id, methods));
        }
    }

    /**
     * Public so a subclass can attach the annotation dispatch to a view added later. The id is
     * resolved through fv against rootView.
     */
    public void setClickListenerView(int id) {
        setClickListenerView(fv(id, View.class));
    }

    private class ViewListener extends OnBaseClickListener {

        private List<Method> methods;
        private View view;

        public ViewListener(View view, List<Method> methods) {
            this.methods = methods;
            this.view = view;
        }


        /**
         * Runs every annotated method whose id list contains the clicked view's id, plus any
         * annotated method whose list is empty. Each method is called with the view bound at
         * construction, so handlers must take a single View parameter.
         */
        @Override
        public void onViewClick(View v) {
            for (Method method : methods) {
                try {
                    isClickMethod isclickMethod = method.getAnnotation(isClickMethod.class);
                    int[] ids = isclickMethod.value();
                    List<Integer> idlist = new ArrayList<Integer>();
                    for (Integer i : ids) {
                        idlist.add(i);
                    }
                    if (ids == null || ids.length == 0 || idlist.contains(v.getId())) {
                        method.invoke(NewBaseActivity.this, view);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * @param id
     * @return
     * @Description: 减少FindviewById操作
     */
    public <T extends View> T fv(int id) {
        // Goes through ControlManager.fv, so results are cached in rootView's tag.
        return ControlManager.fv(rootView, id);
    }

    /**
     * The class argument only fixes the return type for the caller.
     */
    public <T extends View> T fv(int id, Class<T> clazz) {
        return fv(id);
    }

    public void addFragment(int resId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(resId, fragment, tag);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved. Such a change is not restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(int resId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(resId, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCompute(Response resp, Class<? extends Response> clazz) {
        // Responses that arrive while the activity is finishing are dropped, so handlers do not
        // touch a closing screen.
        if (!isFinishing()) {
            ControlManager.onCompute(this, resp, clazz);
        }
    }


    /**
     * Created on the first registration. NewBaseDialog adds its listener here when it is created
     * and removes it on dismiss.
     */
    private List<OnActivityResultListener> onActivityResultLiss;

    public void setOnActivityResultListener(OnActivityResultListener listener) {
        if (onActivityResultLiss == null) {
            onActivityResultLiss = new ArrayList<OnActivityResultListener>();
        }
        onActivityResultLiss.add(listener);
    }

    public void clearOnActivityResultListener(OnActivityResultListener listener) {
        if (onActivityResultLiss != null) {
            onActivityResultLiss.remove(listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each registered listener gets the result, in registration order, after the activity's
        // own handling.
        if (onActivityResultLiss != null && onActivityResultLiss.size() > 0) {
            for (OnActivityResultListener listener : onActivityResultLiss) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public interface OnActivityResultListener {
        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getInstance().unRegister(this);
    }


    /**
     * Searches depth-first: the group's own tag is checked first, then each child. Child groups
     * recurse, so their tags are checked at the top of that call. Tags are compared with equals
     * against the string.
     */
    private List<View> findViewsByTag(List<View> viewList, String tag, ViewGroup parenLey) {
        if (parenLey.getTag() != null && parenLey.getTag().equals(tag)) {
            viewList.add(parenLey);
        }
        for (int i = 0; i < parenLey.getChildCount(); i++) {
            View childItem = parenLey.getChildAt(i);
            if (childItem instanceof ViewGroup) {
                findViewsByTag(viewList, tag, (ViewGroup) childItem);
            } else {
                if (childItem.getTag() != null && childItem.getTag().equals(tag)) {
                    viewList.add(childItem);
                }
            }
        }
        return viewList;
    }

    /**
     * 通过层级tag寻找控件
     *
     * @param tag
     * @return
     */
    public List<View> findViewsByTag(String tag) {
        // Returns null, not an empty list, when rootView is not a ViewGroup.
        List<View> viewList = new ArrayList<View>();
        if (rootView instanceof ViewGroup)
            viewList = findViewsByTag(viewList, tag, (ViewGroup) rootView);
        else
            return null;
        return viewList;
    }

    /**
     * 通过层级tag隐藏/显示控件
     *
     * @param tag
     * @param visible
     */
    public void setVisibleByTag(String tag, int visible) {
        // visible takes a View visibility constant such as View.GONE and applies it to every
        // match.
        List<View> viewList = findViewsByTag(tag);
        if (XYZUtils.isEmpty(viewList)) {
            return;
        }
        for (View view : viewList) {
            view.setVisibility(visible);
        }
    }

    /**
     * Carries isEventBusMethod for the EventBus registration made in onCreate. A FinishObj passed
     * here finishes the activity.
     */
    @isEventBusMethod
    public void remoteFinish(FinishObj finish) {
        finish();
    }

    /**
     * @param rootGroup
     * @Description: 初始化控件
     */
    protected abstract void initViews(ViewGroup rootGroup);


    /**
     * @param bundle
     * @Description: 初始化数据
     */
    protected abstract void initDatas(Bundle bundle);

}
