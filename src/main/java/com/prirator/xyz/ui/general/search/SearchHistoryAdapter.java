/*
 * Shows up to LIMIT_NUM (5) recent searches from HistoryManager, newest first, as rows of a list
 * adapter.
 */
package com.prirator.xyz.ui.general.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.R;

import java.util.List;

/**
 * 搜索的时候提示框，显示出历史记录
 */
public class SearchHistoryAdapter extends BaseAdapter{
	private static int LIMIT_NUM = 5;
	private List<String> historyValues;
	private Context context;
	
	public SearchHistoryAdapter(Context context){
		this.context = context;
		historyValues = HistoryManager.getInstance(context).getLimitNumHistoryValues(LIMIT_NUM);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The list is refilled in place from HistoryManager before notifying, so calling this
		// after putHistory or clearHistory shows the stored state.
		historyValues.clear();
		historyValues.addAll(HistoryManager.getInstance(context).getLimitNumHistoryValues(LIMIT_NUM));
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return historyValues.size();
	}

	@Override
	public Object getItem(int position) {
		return historyValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows carry no stable id; every position returns 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only their text and colour are reset.
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
		TextView tv = (TextView)convertView.findViewById(R.id.tv_search_history_item);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setText(historyValues.get(position));
		return convertView;
	}

}
