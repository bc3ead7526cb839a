/*
 * Request parameters that are also Serializable, with a lookup of a parameter's value by name.
 */
package com.prirator.baseandroid.net;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Params extends RequestParams implements Serializable {
	private static final long serialVersionUID = 1L;

	public void buildParams(int position, Params params) {
		// TODO 数组扩充
	}

	public void buildParams(Params params) {
		// TODO 参数的扩充
	}

	/**
	 * Formats an index as a bracketed suffix, for example 3 gives "[3]".
	 */
	protected String formatPosition(int position) {
		return "[" + position + "]";
	}

	/**
	 * 返回第一个Key相同的值，没有则返回null
	 * @param key
	 * @return
	 */
	public String getStringVlaue(String key){
		List<BasicNameValuePair> pairs = getParamsList();
		// A linear scan over the name/value pairs that returns the first match. With repeated
		// keys, later values are never returned.
		for(int i = 0 ; i<pairs.size() ; i++){
			BasicNameValuePair pair = pairs.get(i);
			if(pair.getName().equals(key)){
				return pair.getValue();
			}
		}
		return null;
	}
}
