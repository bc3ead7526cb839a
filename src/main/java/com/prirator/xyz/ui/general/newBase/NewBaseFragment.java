/*
 * Builds a fragment base that takes its layout id from a setContentView annotation and wires click
 * handlers from isClickMethod annotations. When the activity is created, the fragment registers
 * with the EventBus, runs the superclass setup, then finds each annotated method and attaches a
 * ViewListener to every view id it names; it unregisters in onDestroy. A click runs the annotated
 * methods that match the clicked view, passing that view. Network results arriving through
 * onCompute go to ControlManager together with this fragment.
 */
package com.prirator.xyz.ui.general.newBase;

import android.os.Bundle;
import android.view.View;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.main.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseFragment<T extends BaseActivity> extends BaseFragment<T> implements Url.onNewRequstListener {

    @Override
    public int getViewId() {
        return BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class).value();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        EventBus.getInstance().register(this);
        super.onActivityCreated(savedInstanceState);
        // Binding follows the superclass call because fv searches rootView for each annotated id.
        setListenerByAnnotation();
    }

    private void setListenerByAnnotation() {
        List<Method> methods = BaseAnnotation.getAnnotationMethods(NewBaseFragment.this, BaseAnnotation.isClickMethod.class);
        for (Method method : methods) {
            int[] is = method.getAnnotation(BaseAnnotation.isClickMethod.class).value();
            if (is == null || is.length == 0) {
                continue;
            }
            setClickListenerView(is);
        }
    }

    private void setClickListenerView(int... ids) {
        for (int id : ids) {
            setClickListenerView(id);
        }
    }

    private void setClickListenerView(View view) {
        List<Method> methods = BaseAnnotation.getAnnotationMethods(NewBaseFragment.this, BaseAnnotation.isClickMethod.class);
        if (methods != null && methods.size() > 0) {
            // Each bound view gets the full list of annotated methods, and ViewListener picks the
            // matching ones at click time.
            view.setOnClickListener(new ViewListener(view, methods));
        }
    }

    public void setClickListenerView(int id) {
        View view = fv(id, View.class);
        setClickListenerView(view);
    }

    public <T extends View> T fv(int id) {
        return ControlManager.fv(rootView, id);
    }

    /**
     * The class argument only fixes the return type; the lookup is the same as fv(int).
     */
    public <T extends View> T fv(int id, Class<T> t) {
        return fv(id);
    }

    @Override
    public void onCompute(Response response, Class<? extends Response> cls) {
        ControlManager.onCompute(this, response, cls);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unRegister(this);
    }

    private class ViewListener extends OnBaseClickListener {
        private List<Method> methods;
        private View view;

        public ViewListener(View view, List<Method> methods) {
            this.methods = methods;
            this.view = view;
        }

        @Override
        public void onViewClick(View v) {
            for (Method method : methods) {
                try {
                    int[] is = method.getAnnotation(BaseAnnotation.isClickMethod.class).value();
                    List<Integer> ints = new ArrayList<>();
                    for (int i : is) {
                        ints.add(i);
                    }
                    // A method whose id list is empty gets no view of its own, but it still runs
                    // on every click of any view bound through another method. For example, with
                    // methods A(ids 1,2) and B(no ids), a click on view 2 invokes both A and B.
                    if (is == null || is.length == 0 || ints.contains(v.getId())) {
                        // The view stored at binding time is passed, which is the same view this
                        // listener was attached to.
                        method.invoke(NewBaseFragment.this, view);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // An exception thrown inside a handler is rethrown unchecked, while access and
                    // argument errors are only printed and the loop continues.
                    throw new RuntimeException(e);
                }
            }
        }
    }


}
