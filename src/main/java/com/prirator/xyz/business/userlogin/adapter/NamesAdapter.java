/*
 * Backs the login screen's popup of previously used user names, with one row per entry in the
 * names list. Tapping a row's name puts it into the login field and hides the popup. Tapping its
 * delete icon removes that name from the list, from the ACache store and from the IDBService
 * store, clears the login field, refreshes the rows and updates the history button.
 */
package com.prirator.xyz.business.userlogin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IDBService;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.mvp.v.LoginViewIF;

import java.util.List;

/**
 * 历史用户名填充适配器
 */
public class NamesAdapter extends BaseAdapter {
	private List<String> names;
	private LoginViewIF loginViewIF;

	public NamesAdapter(List<String> names, LoginViewIF loginViewIF) {
		this.names = names;
		this.loginViewIF = loginViewIF;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(loginViewIF.getCurrContext()).inflate(R.layout.ul_item_username, null);
		TextView tvName = (TextView)convertView.findViewById(R.id.tvName);
		tvName.setText(names.get(position));
		ImageView ivDel = (ImageView)convertView.findViewById(R.id.ivDel);
		// names is the list passed to the constructor, not a copy, so the caller sees the removal
		// too; the popup is hidden once the last name is gone, before the button is refreshed with
		// the shorter list.
		ivDel.setOnClickListener((v)->{
				String name = names.get(position);
				names.remove(name);
				ACache.get(loginViewIF.getCurrContext()).remove(name);
				loginViewIF.setUserName("");
				notifyDataSetChanged();
				if(names.size() == 0){
					loginViewIF.hideHistoryNamePop();
				}
				loginViewIF.showHistoryNameButton(names);
				GlobalServiceManager.getService(IDBService.class).removeUserName(name);
		});
		tvName.setOnClickListener((v)->{
				loginViewIF.setUserName(names.get(position));
				loginViewIF.hideHistoryNamePop();
		});
		return convertView;
	}

}
