/*
 * Stores search history in SharedPreferences as one string per key, with entries joined by "-" and
 * the newest first. getInstance keeps one shared instance and, on every call, points the account
 * key at the current user's login id, so later calls read and write that user's list. Reads merge
 * the account list with the list under the default key, while writes go only to the account key.
 */
package com.prirator.xyz.ui.general.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirator.xyz.manager.SYSUserManagerImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**包含该账号的历史 + 不登陆才会有的历史记录
 *搜索历史记录的数据操作，用来增加值，获取以前的值
 */
public class HistoryManager {

	private SharedPreferences sp;
	private static final String HISTORY_PREFERENCE_NAME = "history";
	private static String HISTORY_VALUE_KEY;
	private static String DEFAULT_HISTORY_KEY = "history_value_key";
	private static HistoryManager hm;
	private static final String SPLITE = "-";

	private HistoryManager(Context context) {
		sp = context.getSharedPreferences(HISTORY_PREFERENCE_NAME,Context.MODE_PRIVATE);
	}

	public static HistoryManager getInstance(Context context) {
		if (hm == null) {
			hm = new HistoryManager(context);
		}
		HISTORY_VALUE_KEY = DEFAULT_HISTORY_KEY + SYSUserManagerImp.getUser().getLoginId();
		return hm;
	}

	/**
	 * The argument is only checked against null: non-null reads the account key, and null reads
	 * the default key. LinkedHashSet keeps first-seen order and drops duplicates, so an account
	 * list "b-a" and a default list "a-c" give [b, a, c].
	 */
	public List<String> getAllHistoryValues(SharedPreferences preferences) {
		Set<String> set = new LinkedHashSet<String>();
		String[] values;
		String strs;
		
		if(preferences != null)
			strs = sp.getString(HISTORY_VALUE_KEY,"");
		else 
			strs = sp.getString(DEFAULT_HISTORY_KEY,"");
		
		if(!strs.equals("")){
			values = strs.split(SPLITE);
			for(String str : values)
				set.add(str);
		}
		
		// With an empty login id the account key equals the default key, so merging would only
		// repeat the same list.
		if(preferences != null && !SYSUserManagerImp.getUser().getLoginId().equals(""))
			set.addAll(getAllHistoryValues(null));
		
		return new ArrayList<String>(set);
	}
	
	public List<String> getLimitNumHistoryValues(int limitNum){
		List<String> values = getAllHistoryValues(sp);
		if(values.size() <= limitNum){
			return values;
		}
		else{
			List<String> limitNumValues = new ArrayList<String>();
			for(int i = 0 ;i < limitNum ;i++){
				limitNumValues.add(values.get(i));
			}
			return limitNumValues;
		}
	}
	
	public void putHistory(String value){
		String history = sp.getString(HISTORY_VALUE_KEY,"");
		List<String> list = new ArrayList<String>();
		String[] str = history.split(SPLITE);
		list.addAll(Arrays.asList(str));
		// Removing value before prefixing it moves a repeated search to the front, and removing ""
		// drops the empty entry that splitting an empty string yields. With "b-a" stored, putting
		// "a" stores "a-b".
		list.remove(value);
		list.remove("");
		SharedPreferences.Editor editor = sp.edit();
		String valueStr = value;
		for(String s:list){
			valueStr += (SPLITE + s);
		}
		editor.putString(HISTORY_VALUE_KEY,valueStr);
		editor.commit();
	}
	
	public void clearHistory(){
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(HISTORY_VALUE_KEY,"");
		editor.putString(DEFAULT_HISTORY_KEY, "");
		editor.commit();
	}
	
	public boolean isNull(){
		return getAllHistoryValues(sp).size() == 0 ? true: false; 
	}
}
