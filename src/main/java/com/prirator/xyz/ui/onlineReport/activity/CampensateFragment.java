/*
 * Shows a claim list inside a host CampensateActivity and selects its starting tab from the
 * activity intent's "status" extra. initViews binds the list and its container and switches tab.
 * initData registers a load-result listener that either reveals the container or clears the list.
 * onHiddenChanged passes every visibility change to the activity, and records a page exit through
 * PagerFlowStatistics only on hides after the first call.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.manager.PagerFlowStatistics;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseFragment;
import com.prirator.xyz.ui.main.CampensateActivity;
import com.prirator.xyz.ui.main.fragment.view.CampensateListLayout;

@BaseAnnotation.setContentView(R.layout.fragment_main_tab_campensate)
public class CampensateFragment extends NewBaseFragment<CampensateActivity> {
	private CampensateListLayout campensateLayout;
	private ViewGroup ll_layout_campensate;
	private int status;
	// 是否第一次记录，如果是第一次记录，不适合recodeOut方法
    private boolean isFirstRecode = true;

	@Override
	public void initViews() {
		campensateLayout = (CampensateListLayout) fv(R.id.layout_campensate_list);
		ll_layout_campensate = (ViewGroup) fv(R.id.ll_layout_campensate_list);
		// A missing "status" extra reads as 0, so the list then opens on tab 0.
		status = getActivity().getIntent().getIntExtra("status", 0);
		
		campensateLayout.changeTab(status);
	}
	

	@Override
	public void initData(Bundle savedInstanceState) {
	    // True from the load listener makes the container visible; false empties the list and
	    // leaves the container as it was.
	    campensateLayout.setOnloadDataComputeListener( (boolean b) -> {
	        if (b) {
	            ll_layout_campensate.setVisibility(View.VISIBLE);
			} else {
			    campensateLayout.clear();
			}
		});
	        	     
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        

        if (null != mActivity) {
            mActivity.setSwipUserCacheBitmap(hidden);
        }
		// The first call still reaches setSwipUserCacheBitmap above and is then consumed here, so
		// only a later hide records an exit.
		if (isFirstRecode) {
            isFirstRecode = false;
            return;
        }

		if (hidden) {
            PagerFlowStatistics.recodeOut(this.getClass().getSimpleName());
        }
    }
}
