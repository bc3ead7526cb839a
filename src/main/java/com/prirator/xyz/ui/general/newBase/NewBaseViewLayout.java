/*
 * Builds a FrameLayout base that inflates its own layout from a setContentView annotation and
 * binds isClickMethod handlers by reflection. Inflation happens in init, reached through
 * onFinishInflate, which is either called from the constructor, posted to the main looper, or
 * delivered by the framework when the view comes from XML. init adds the inflated layout, then
 * calls initViews and initDatas. Unless closeAutoBindOnclickMethod was called, it scans the
 * annotated methods on a background thread. Listeners are attached on the UI thread through
 * mActivity, and a click invokes each method whose ids include the clicked view's id.
 */
package com.prirator.xyz.ui.general.newBase;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

import java.lang.reflect.Method;
import java.util.List;

public abstract class NewBaseViewLayout<T extends BaseActivity> extends FrameLayout implements Url.onNewRequstListener {


	private static final String TAG = "NewBaseViewLayout";
	public T mActivity;
	protected ViewGroup rootView;
	/**
	 * Set after the first init, and init returns early when it is true, so later onFinishInflate
	 * calls do not inflate the layout a second time.
	 */
	protected boolean hasFinish = false;
	private boolean openAutoBindOnclickMethod = true;
	private Handler handler;

	public NewBaseViewLayout(Context context) {
		this(context, true);
	}

	public NewBaseViewLayout(Context context, boolean addRun) {
		this(context, addRun, false);
	}

	/**
	 * When direct is true, inflation runs before the superclass constructor returns, so subclass
	 * fields are not yet initialized. Otherwise it is posted to the main looper, after 100 ms when
	 * addRun is true, so the subclass constructor finishes before initViews runs.
	 */
	public NewBaseViewLayout(Context context, boolean addRun, boolean direct) {
		super(context);
		if (direct) {
			onFinishInflate();
			return;
		}
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		if (addRun) {
			handler.postDelayed(this::onFinishInflate, 100);
		} else {
			handler.post(this::onFinishInflate);
		}

	}

	public NewBaseViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewBaseViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	protected abstract void initViews(ViewGroup contentView);

	protected abstract void initDatas(Bundle savedInstanceState);

	/**
	 * This only takes effect if called before init runs, for example in a subclass constructor
	 * when inflation is posted.
	 */
	protected void closeAutoBindOnclickMethod() {
		openAutoBindOnclickMethod = false;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
		hasFinish = true;
	}

	protected void init() {
		if (hasFinish) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int layoutId;
		layoutId = BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class).value();
		// In the layout editor only the inflated layout is added, and the activity lookup, hooks
		// and listener binding are skipped.
		if (isInEditMode()) {
			addView(inflater.inflate(layoutId, null));
			return;
		}
		mActivity = getmActivity(getContext());
		rootView = (ViewGroup) initCreateView(inflater, layoutId);
		addView(rootView);
		initViews(rootView);
		initDatas(null);
		if (openAutoBindOnclickMethod) {
			// The reflection scan runs off the main thread; setClickListenerView(View) switches
			// back to the UI thread before setting the listener.
			new Thread(this::setListenerByAnnotation).start();
		}

	}

	private T getmActivity(Context context) {
		try {
			return (T) context;
		} catch (Exception e) {
		}
		if (context instanceof ContextWrapper) {
			return getmActivity(((ContextWrapper) context).getBaseContext());
		} else {
			return null;
		}
	}

	protected View initCreateView(LayoutInflater inflater, int id) {
		return inflater.inflate(id, null);
	}

	private void setListenerByAnnotation() {
		List<Method> methods = BaseAnnotation.getAnnotationMethods(NewBaseViewLayout.this, BaseAnnotation.isClickMethod.class);
		for (Method method : methods) {
			int[] is = method.getAnnotation(BaseAnnotation.isClickMethod.class).value();
			if (is == null || is.length == 0) {
				continue;
			}
			setClickListenerView(is);
		}
	}

	public void setClickListenerView(int... ids) {
		for (int id : ids) {
			setClickListenerView(id);
		}
	}

	public void setClickListenerView(View... views) {
		for (View view : views) {
			setClickListenerView(view);
		}
	}

	public void setClickListenerView(int id) {
		View view = fv(id, View.class);
		setClickListenerView(view);
	}

	public void setClickListenerView(View view) {

		List<Method> methods = BaseAnnotation.getAnnotationMethods(NewBaseViewLayout.this, BaseAnnotation.isClickMethod.class);
		if (methods != null && methods.size() > 0) {
			// Binding is dropped when no activity was found or the activity is finishing, since
			// the listener is set through its runOnUiThread.
			if (mActivity != null && !mActivity.isFinishing()) {
				mActivity.runOnUiThread(() -> view.setOnClickListener(new ViewListener(view, methods)));
			}

		}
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


	public void showToast(String message) {
		ToastUtil.showToast(mActivity, message);
	}

	public void showToast(int message) {
		ToastUtil.showToast(mActivity, message);
	}


	@Override
	public void onCompute(Response response, Class<? extends Response> cls) {
		ControlManager.onCompute(this, response, cls);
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
					for (int i : is) {
						// Unlike the fragment listener, a method with an empty id list never runs
						// here. Each listed id equal to the clicked id invokes the method once.
						if (i == v.getId()) {
							method.invoke(NewBaseViewLayout.this, view);
						}

					}
				} catch (Exception e) {
					// Any failure, including one thrown by the handler itself, is only logged, so
					// the remaining methods still run.
					XyzLogger.e(TAG, e.toString());
				}
			}
		}
	}
}
