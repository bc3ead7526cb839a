/*
 * Fragment base with hooks a host activity can call for key, touch and back events; the defaults
 * return false, meaning the event is not consumed.
 */
package cn.mivaro.common.imgpick;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

abstract public class CommonFragment extends Fragment {
	
	public Context getMActivity() {
		return getActivity();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {

		return false;
	}

	public abstract void onClick(View view);

	abstract public boolean onBack();
	
	public void onBackPressed() {

	};

}
