/*
 * Base for API requests. getParams builds a fresh Params every time: the subclass adds its own
 * fields, then the common protocol fields and a signature are added.
 */
package com.prirator.baseandroid.net;

import com.prirator.baseandroid.net.params.Url;
import com.prirator.baseandroid.util.BaseStringUtils;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 封装了公共的请求参数
 */
public abstract class Request extends Url implements Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public final RequestParams getParams() {
		Params parms = new Params();
		// Must run before encoding, because the signature reads loginId, orderId, policyId and
		// applicationId from the params the subclass put in.
		buildRequestParams(parms);
		encodeRequestParams(parms);
		return parms;
	}

	/**
	 * 只会用在子类构造自身某些接口自有的参数
	 */
	protected abstract void buildRequestParams(Params params);

	/**
	 * 添加签名参数
	 * 
	 * @param params
	 */
	protected void encodeRequestParams(Params params) {
		final String v = "1.0.1";
		final String uid = "YOUR_UID";
		final String sid = "API_APP_AND";
		// Local time to the second; the same ts value goes both into the params and into the
		// signed text.
		String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// 协议相关参数
		params.put("v", v);
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("ts", ts);
		// 签名
		StringBuilder sig = new StringBuilder();
		sig.append(uid).append(",");
		sig.append(sid).append(",");
		sig.append(ts).append(",");
		// Optional fields are appended in a fixed order, each followed by a comma. With only
		// orderId "42", the text is uid, sid, ts, "42", each comma-separated, then the hashed
		// constant.
		if (params.has("loginId")) {
			sig.append(params.getStringVlaue("loginId")).append(",");
		}
		if (params.has("orderId")) {
			sig.append(params.getStringVlaue("orderId")).append(",");
		}
		if (params.has("policyId")) {
			sig.append(params.getStringVlaue("policyId")).append(",");
		}
		if (params.has("applicationId")) {
			sig.append(params.getStringVlaue("applicationId")).append(",");
		}
		sig.append(BaseStringUtils.md5("YOUR_SIGN_SECRET"));
		// The whole joined text is MD5-hashed again to produce sig.
		params.put("sig", BaseStringUtils.md5(sig.toString()));
	}
}
