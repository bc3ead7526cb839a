/*
 * A response body base whose message starts empty and is set from a JSON object text.
 */
package com.prirator.baseandroid.net;

import com.alibaba.fastjson.JSONObject;
import com.prirator.baseandroid.net.params.Result;

import java.io.Serializable;
import java.util.Iterator;

public abstract class Response extends Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg = "";

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		try {
			// For input like {"err":"bad"}, msg becomes "bad": the first value the object's map
			// yields. An empty object, non-object input or any parse exception leaves msg as "".
			JSONObject json = JSONObject.parseObject(msg);
			Iterator<Object> values = json.values().iterator();
			if (values.hasNext()) {
				msg = String.valueOf(values.next());
			}else{
				throw new Exception();
			}
			this.msg = msg;
		} catch (Exception e) {
			this.msg = "";
		}
	}
}
