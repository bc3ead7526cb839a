/*
 * Hosts the claims screen: a two-tab radio group switches between an ongoing list (status "1") and
 * an ended list (status "2"), and each list has its own adapter holding its rows and page number.
 * Tab changes, pull-to-refresh, load-more, login or logout broadcasts and an event-bus refresh all
 * call requestClaimsRecords. Responses pass through onCampensateResponse, which drops any that
 * belong to a tab no longer selected. Results choose between the list and an empty placeholder,
 * tell OnloadDataComputeListener whether any claims exist, and can switch once to the ended tab.
 */
package com.prirator.xyz.ui.main.fragment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.external.wlistview.WListView;
import com.prirator.xyz.external.wlistview.WListViewListener;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.request.ClaimsrecordSearchReq;
import com.prirator.xyz.model.network.response.ClaimsrecordSearchResp;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.main.CampensateActivity;
import com.prirator.xyz.ui.main.fragment.adapter.CampensateListAdapter;
import com.prirator.xyz.ui.main.fragment.interfaces.ICampensateList;
import com.prirator.xyz.ui.onlineReport.activity.CampencateDetailActivity;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;
import com.newland.springdialog.AnimSpring;

import java.util.ArrayList;

@BaseAnnotation.setContentView(R.layout.view_campensate)
public class CampensateListLayout extends NewBaseViewLayout<CampensateActivity> implements ICampensateList {
	/**
	 * Claim status sent with each request: "1" for the ongoing tab and "2" for the ended tab.
	 * getCurrenAdapter picks the ended adapter for any value other than "1".
	 */
	private String currenStatus = "1";

	private LinearLayout slideLayout;
	private CampensateListAdapter adapter_claims_ing;
	private CampensateListAdapter adapter_claims_end;
	private WListView listView;

	public CampensateListLayout(Context context) {
		super(context);
	}

	public CampensateListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BaseActivity currenActivity() {
		return mActivity;
	}

	@Override
	public void changeTab(int postion) {
		// Position 0 checks the ongoing tab and 1 the ended tab; any other value passes 0.
		// Checking a different button fires the group listener, so onCheckedTab switches the list.
		int checkId = 0;
		if (postion == 0) {
			checkId = R.id.rb_lipeizhong;
		} else if (postion == 1) {
			checkId = R.id.rb_lipeijieshu;
		}
		fv(R.id.rg_campensate, RadioGroup.class).check(checkId);
	}

	/**
	 * 设置理赔数据是否为空
	 */
	public interface OnloadDataComputeListener {
		void compute(boolean hasCampensateData);
	}

	/**
	 * Receives true when claims exist on the server or in either tab, and false otherwise or when
	 * logged out.
	 */
	private OnloadDataComputeListener onloadDataComputeListener;

	public void setOnloadDataComputeListener(OnloadDataComputeListener onloadDataComputeListener) {
		this.onloadDataComputeListener = onloadDataComputeListener;
	}

	private CampensateListAdapter getCurrenAdapter() {
		if (currenStatus.equals("1")) {
			return adapter_claims_ing;
		} else {
			return adapter_claims_end;
		}
	}

	@Override
	protected void initViews(ViewGroup rootView) {
		slideLayout = fv(R.id.slide_layout);
		listView = fv(R.id.fragment_listview_campensate);
		listView.setOnItemClickListener(itemClickListener);
		rb_lipeijiesu = fv(R.id.rb_lipeijieshu);
		rb_lipeizhong = fv(R.id.rb_lipeizhong);
		listView.setOnListViewListener(listViewListener);
		// 允许上拉加载更多
		listView.setRefreshEnable(true);
		listView.setLoadEnable(true);

		adapter_claims_ing = new CampensateListAdapter(this, new ArrayList<>());
		adapter_claims_end = new CampensateListAdapter(this, new ArrayList<>());
		listView.setAdapter(adapter_claims_ing);
		fv(R.id.rg_campensate, RadioGroup.class).setOnCheckedChangeListener((group, checkedId) -> {
			onCheckedTab(checkedId);
		});
		SYSUserManagerImp.registerUserLoginIn(mActivity, receiver);
		SYSUserManagerImp.registerUserLoginOut(mActivity, receiver);
		initEventBus();
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shared by login and logout. When logged out, the listener is told there is no data
			// and the request returns at once; when logged in, the current tab reloads every page
			// shown so far.
			notifyLoadListener();
			requestClaimsRecords(currenStatus, false, true);
		}
	};

	private void onCheckedTab(int checkedId) {
		if (checkedId == R.id.rb_lipeizhong) {
			currenStatus = "1";
			rb_lipeizhong.setTextSize(20);
			rb_lipeizhong.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1D2023));
			rb_lipeizhong.setTypeface(Typeface.DEFAULT_BOLD);

			rb_lipeijiesu.setTextColor(ContextCompat.getColor(getContext(), R.color.color_606972));
			rb_lipeijiesu.setTextSize(14);
			rb_lipeijiesu.setTypeface(Typeface.DEFAULT);
			AnimSpring.getInstance(slideLayout).startTranslationAnim(ScreenUtil.dip2px(getContext(), 75), 0, 0, 0);
			AnimSpring.getInstance(slideLayout).startScaleAnim(1.3, 0, 1, 0);
		} else if (checkedId == R.id.rb_lipeijieshu) {
			currenStatus = "2";
			rb_lipeijiesu.setTextSize(20);
			rb_lipeijiesu.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1D2023));
			rb_lipeijiesu.setTypeface(Typeface.DEFAULT_BOLD);

			rb_lipeizhong.setTextColor(ContextCompat.getColor(getContext(), R.color.color_606972));
			rb_lipeizhong.setTextSize(14);
			rb_lipeizhong.setTypeface(Typeface.DEFAULT);
			AnimSpring.getInstance(slideLayout).startTranslationAnim(0, 0, ScreenUtil.dip2px(getContext(), 75), 0);
			AnimSpring.getInstance(slideLayout).startScaleAnim(1, 0, 1.3, 0);
		} else {
			return;
		}
		// A tab that already holds rows is shown as it is; an empty tab resets to page 1 and loads
		// with a progress dialog.
		listView.setAdapter(getCurrenAdapter());
		if (!getCurrenAdapter().hasData()) {
			getCurrenAdapter().pageNo = 1;
			requestClaimsRecords(currenStatus, true, true);
		} else {
			setEmptyViewShow(true);
		}
	}

	private void initEventBus() {
		EventBus.getInstance().register(this);
	}

	@BaseAnnotation.isEventBusMethod
	public void onEventRefreshView(String flag) {
		// Checking the ongoing tab makes it current (through onCheckedTab when it was not already
		// selected) before its first page is reloaded.
		fv(R.id.rg_campensate, RadioGroup.class).check(R.id.rb_lipeizhong);
		getCurrenAdapter().pageNo = 1;
		requestClaimsRecords(currenStatus, true, true);
	}

	private WListViewListener listViewListener = new WListViewListener() {
		@Override
		public void onRefreshing() {
			requestClaimsRecords(currenStatus, false, true);
		}

		@Override
		public void onLoading() {
			if (listView.isLoadEnable()) {
				// pageNo moves forward before the request, and the response handlers move it back
				// if the page fails or arrives for another tab.
				getCurrenAdapter().pageNo++;
				requestClaimsRecords(currenStatus, false, false);
			}
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
		if (XYZUtils.isFastDoubleClick()) {
			return;
		}
		ClaimsApply claim = (ClaimsApply) parent.getItemAtPosition(position);
		Intent intent = new Intent(mActivity, CampencateDetailActivity.class);
		intent.putExtra("claimisId", claim.getClaimisId());
		mActivity.startActivity(intent);
	};
	private RadioButton rb_lipeijiesu;
	private RadioButton rb_lipeizhong;

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		notifyLoadListener();
		requestClaimsRecords(currenStatus, false, true);
	}

	/**
	 * 未登录时通知监听器没有理赔数据
	 */
	private void notifyLoadListener() {
		if (!SYSUserManagerImp.isLogin()) {
			if (onloadDataComputeListener != null) {
				onloadDataComputeListener.compute(false);
			}
		}
	}

	private void requestClaimsRecords(String statusFlag, boolean showDialog, boolean isFirst) {
		if (!SYSUserManagerImp.isLogin()) {
			return;
		}
		// The progress dialog appears only when asked for and when this view is on screen;
		// otherwise the overload without an activity is used.
		boolean loadLoading = showDialog && this.isShown();
		ClaimsrecordSearchReq request = new ClaimsrecordSearchReq();
		request.setLoginId(SYSUserManagerImp.getUserLoginId());
		// A first load asks for page 1 sized to cover all loaded pages. Example: pageNo 3 with
		// PAGE_SIZE 5 sends pageNo "1" and pageSize "15". Otherwise it asks for page pageNo with
		// size 5.
		if (isFirst) {
			request.setPageNo("1");
			request.setPageSize("" + getCurrenAdapter().pageNo * CampensateListAdapter.PAGE_SIZE);
		} else {
			request.setPageNo(getCurrenAdapter().pageNo + "");
			request.setPageSize(CampensateListAdapter.PAGE_SIZE + "");
		}
		request.setClaimsApplyStatus(statusFlag);
		if (loadLoading) {
			mActivity.setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
			// statusFlag is captured in the callback so the response can be checked against the
			// tab that is current when it arrives.
			request.onRequest(mActivity, (Url.onNewRequstListener) (resp, url) -> {
				onCampensateResponse(statusFlag, (ClaimsrecordSearchResp) resp, isFirst);
			}, ClaimsrecordSearchResp.class);
		} else {
			request.onRequest((resp, url) -> {
				onCampensateResponse(statusFlag, (ClaimsrecordSearchResp) resp, isFirst);
			}, ClaimsrecordSearchResp.class);
		}
	}

	/**
	 * A response for a tab that is no longer selected is dropped, and its page is requested again later.
	 */
	private void onCampensateResponse(String statusFlag, ClaimsrecordSearchResp resp, boolean isFirst) {
		if (statusFlag.equals(currenStatus)) {
			onCampensateResult(resp, isFirst);
			return;
		}
		// The indicators still stop. Only a load-more request rolls back the stale tab's pageNo,
		// because a refresh never advanced it.
		listView.refreshComplete();
		listView.loadComplete();
		if (!isFirst) {
			(statusFlag.equals("1") ? adapter_claims_ing : adapter_claims_end).pageNo--;
		}
	}

	/**
	 * 处理理赔列表请求结果
	 */
	private void onCampensateResult(ClaimsrecordSearchResp resp, boolean isFirst) {
		listView.refreshComplete();
		listView.loadComplete();
		if (resp == null || !resp.validate()) {
			// On failure a load-more request gives back its page number, the list stays only if it
			// already had rows, and the listener is told based on loaded rows alone.
			if (!isFirst) {
				getCurrenAdapter().pageNo--;
			}
			boolean hasData = getCurrenAdapter().hasData();
			setEmptyViewShow(hasData);
			setAllCampensateDataIsEmpty(0);
			changeTabToEndWhenIngNotData(hasData, resp == null ? 0 : resp.getAllStatusNum());
			return;
		}
		setAllCampensateDataIsEmpty(resp.getAllStatusNum());
		// Page 1 or a refresh replaces the rows, since a refresh returns every loaded page at
		// once; later pages are merged by addDatas.
		if (getCurrenAdapter().pageNo == 1 || isFirst) {
			getCurrenAdapter().setDatas(resp.getClaimsApplys());
		} else {
			getCurrenAdapter().addDatas(resp.getClaimsApplys());
		}
		setEmptyViewShow(true);
		// Load-more stops once the total fits in the loaded pages. Example: a total of 12 keeps it
		// on at pageNo 2 (10 rows) and turns it off at pageNo 3 (15 rows).
		if (resp.getTotal() <= (getCurrenAdapter().pageNo * CampensateListAdapter.PAGE_SIZE)) {
			listView.setLoadEnable(false);
		} else {
			listView.setLoadEnable(true);
		}
		getCurrenAdapter().notifyDataSetChanged();
	}

	private void changeTabToEndWhenIngNotData(boolean hasData, int allStatusNum) {
		// This applies only on the ongoing tab with no rows while the server reports claims in
		// some status. The tag makes the switch happen once, because nothing here clears it.
		if (!hasData && allStatusNum > 0 && currenStatus.equals("1")) {
			if (fv(R.id.rb_lipeijieshu).getTag() != null) {
				return;
			}
			fv(R.id.rb_lipeijieshu).setTag(true);
			fv(R.id.rb_lipeijieshu, RadioButton.class).setChecked(true);
			setEmptyViewShow(true);
		}
	}

	/**
	 * 设置列表是否为空
	 * @param show 显示列表则为true，则查看空数据为false
	 */
	private void setEmptyViewShow(boolean show) {
		// true shows the list and the iv_turnto_claim button and hides the placeholder; false does
		// the reverse.
		listView.setVisibility(show ? View.VISIBLE : View.GONE);
		fv(R.id.ll_campensate_null_data).setVisibility(show ? View.GONE : View.VISIBLE);
		fv(R.id.iv_campensate_null_data).setVisibility(show ? View.GONE : View.VISIBLE);
		fv(R.id.iv_turnto_claim).setVisibility(show ? View.VISIBLE : View.GONE);
		if (currenStatus.equals("1")) {
		} else {
		}
		fv(R.id.iv_campensate_null_data, ImageView.class).setImageResource(R.mipmap.icon_empty);
	}

	/**
	 * 根据理赔记录总数和两个列表的数据通知监听器是否有理赔数据
	 */
	private void setAllCampensateDataIsEmpty(int allStatusNum) {
		if (onloadDataComputeListener == null) {
			return;
		}
		// Reports no data only when the server total is 0 and neither adapter holds rows, so rows
		// cached in either tab still count.
		if (allStatusNum == 0 && !adapter_claims_end.hasData() && !adapter_claims_ing.hasData()) {
			onloadDataComputeListener.compute(false);
		} else {
			onloadDataComputeListener.compute(true);
		}
	}

	/**
	 * 清空界面数据
	 */
	public void clear() {
		// Resets both tabs to page 1 and empties them without notifying the adapters, so the next
		// request starts from the first page.
		adapter_claims_ing.pageNo = 1;
		adapter_claims_end.pageNo = 1;
		adapter_claims_ing.clear();
		adapter_claims_end.clear();
	}

	/**
	 * Both this button and the empty-state image start the claim flow through CampensateManager.
	 */
	@BaseAnnotation.isClickMethod(R.id.iv_turnto_claim)
	public void turnToClaim(View view) {
		CampensateManager.turnToCampensate(mActivity);
	}

	@BaseAnnotation.isClickMethod(R.id.iv_campensate_null_data)
	public void tuenToClaimNoData(View view) {
		CampensateManager.turnToCampensate(mActivity);
	}
}
