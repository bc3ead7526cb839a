/*
 * Binds a list of FinancialProductsBean to a list view, with one RecommendProductItem per row. A
 * row view handed back by the list is reused and rebound with setDatas.
 */
package com.prirator.xyz.ui.usercenter.signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirator.xyz.model.user.FinancialProductsBean;
import com.prirator.xyz.ui.usercenter.signin.views.RecommendProductItem;

import java.util.List;

public class FinancialProductsAdapter extends BaseAdapter {
	private final Context context;
	private LayoutInflater inflate;

	 private final List<FinancialProductsBean> beans;


	public FinancialProductsAdapter(Context context,List<FinancialProductsBean> homeTuiJianChanPinDataList) {
		this.context = context;
         this.beans = homeTuiJianChanPinDataList;
		inflate=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are only ever created here as RecommendProductItem, so a recycled convertView can
		// be cast without a check, and setDatas overwrites all of its earlier content.
		if (convertView == null) {
			convertView = new RecommendProductItem(context);
		}
		((RecommendProductItem)convertView).setDatas(beans.get(position));
		return convertView;
	}
}
